package com.zalnoren.mbs.services.device;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * This class represents listener for <code>DeviceManager</code>'s events - FW-BC only.
 * 
 * @see DeviceManager#addListener
 */
@ConsumerType
public interface DeviceManagerListener {

	/**
	 * Callback method that is invoked with a {@link DeviceManagerEvent} as
	 * parameter.
	 * <p>
	 * 
	 * @param event
	 *            the <code>DeviceManagerEvent</code> describing the event
	 */
    void dmEvent(DeviceManagerEvent event);

}
