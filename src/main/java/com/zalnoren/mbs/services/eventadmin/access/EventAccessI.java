package com.zalnoren.mbs.services.eventadmin.access;

import com.zalnoren.mbs.services.eventadmin.EventPrivate;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.event.Event;

/**
 * Interface of a utility service which allows the import and export of the EventPrivate object of the event
 *
 */
@ProviderType
public interface EventAccessI {
    /**
     * Extracts the EventPrivate object from the event.
     *
     * @param ev the event
     * @return the EventPrivate object of the event
     */
    public EventPrivate getEventPrivate(Event ev);

}
