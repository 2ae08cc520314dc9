/*
 * An event of the device manager, passed to DeviceManagerListener.dmEvent.
 */
package com.zalnoren.mbs.services.device;

import java.util.EventObject;

public class DeviceManagerEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * @param source the device manager that fired the event
	 */
	public DeviceManagerEvent(Object source) {
		super(source);
	}
}
