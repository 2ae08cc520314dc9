/*
 * What one subscription listens to: the event topics and an optional filter. Handed in by the
 * creator of an AbstractSubscriptionHandler.
 */
package com.zalnoren.mbs.services.eventadmin.remote;

import java.util.Collection;

public interface SubscriptionParameters {

	/**
	 * @return the LDAP filter on event properties, or null for none
	 */
	String getFilter();

	/**
	 * @return the topics, or null for all
	 */
	Collection<String> getTopics();
}
