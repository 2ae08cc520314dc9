package com.zalnoren.mbs.services.eventadmin.hooks;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.ServiceReference;

/**
 * Extends the EventHandlers with one of the four established handler groups - OSGI, OSGI ASYNC, NON-OSGI, NON-OSGI ASYNC
 * based on their type. The EventHandlers corresponding to each of the group and their priority are determined by
 * the implementations of this Service.
 * 
 */
@ConsumerType
public interface EventHandlerGroupHook {

	/**
	 * Identifies the group an EventHandler is part of. The EventAdmin will consider the first not-null String returned from all 
	 * EventHandlerGroupHook services as the group of the handler. Null Strings are ignored.
     *
     * @param handlerRef reference to the EventHandler Service which group is about to be identified.
     * @return the EventHandlerGroup the EventHandler belongs to.
     */
    public String getHandlerGroup(ServiceReference handlerRef);

    /**
     * Each Handler Group has priority and they are ordered as follows: (from highest to lowest priority)
     * OSGI, OSGI Asynch, Remote, Remote Asynch, Non-OSGI, Non-OSGI Asynch. This method allows this order to be
     * modified or the priority to be given to subgroups of the four groups, respectively
     * to subgroups of the EventHandlerGroupHook impl returned by the above method.
     *
     * @param handlerGroup the handler group the priority of which is about to be identified
     * @return the priority the handler group should have. Higher values mean higher priority.
     */
    public int getGroupPriority(String handlerGroup);
}
