package com.zalnoren.mbs.services.eventadmin;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.service.event.EventHandler;

/**
 * An <code>EventTrackerHandler</code> is a subscriber to events of a 
 * specific type.
 */
@ConsumerType
public interface EventTrackerHandler {

    /**
     * Returns the tracker type.
     * 
     * @return the type.
     */
	String getType();
	
	/**
	 * Sends events handled by the specified event handler.
	 * 
	 * @param filter the filter to select events which should be sent
	 * @param handler the handler to send the events to
	 */
	void sendInitialEvents(String filter, EventHandler handler);
	
}
