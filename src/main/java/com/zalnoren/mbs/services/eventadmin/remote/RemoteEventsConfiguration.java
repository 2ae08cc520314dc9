/*
 * Settings of the remote events handlers. Handed in by the creator of an
 * AbstractSubscriptionHandler.
 */
package com.zalnoren.mbs.services.eventadmin.remote;

public interface RemoteEventsConfiguration {

	/**
	 * @return the priority of the registered event handlers; 0 or less gives none
	 */
	int handlerPriority();

	/**
	 * @return how many events a subscription keeps; a negative value means no limit
	 */
	int eventsMaxCount();
}
