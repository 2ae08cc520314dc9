/*
 * Declares the service through which callers follow DmtEventHandler registrations. Each method
 * takes a Dictionary filter built from the nodes and event.topics keys, and the same kind of
 * filter serves for registering a listener, for testing whether any handler matches, and for
 * fetching the matching service references. A listener added with a filter keeps receiving added,
 * removed and modified callbacks until it is passed to removeDmtEventHandlerListener. All methods
 * except removal may throw when filter values are neither strings nor null. As an OSGi provider
 * type, the interface is meant to be called by consumers and implemented only by the providing
 * bundle.
 */
package com.zalnoren.util.dmt;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.ServiceReference;

/**
 * The DmtEventHandlerManager provides a capability for controlling the dispatching of {@link 
 * org.osgi.service.event.Event Event}s to all {@link DmtEventHandler}s. 
 * This service takes into account both the <code>{@link DmtEventHandler}.
 * </code>'s <code>{@link 
 * org.osgi.service.dmt.DmtAdmin#EVENT_TOPICS EVENT_TOPICS}</code> and
 * <code>{@link DmtEventHandler#NOTIFICATIONS NOTIFICATIONS}</code> service 
 * properties and changes in the registration of <code>DmtEventHandler</code>
 * services. This service also provides a method that checks whether there is at
 * least one {@link DmtEventHandler} that matches the given filtering
 * properties and a method that returns metadata about the currently registered
 * <code>DmtEventHandler</code>s in respect to the defined filtering
 * mechanisms. 
 * 
 */
@ProviderType
public interface DmtEventHandlerManager {


	/**
	 * This property key allows specifying an array of URIs or URI patterns.
	 * Listeners for <code>DMT</code> events will then be notified only for
	 * events that occur on nodes that match any of the given URIs/patterns.
	 * The value of this property can be a URI or URI pattern 
	 * ({@link Uri}) represented as a List or String value. 
	 * When no value is specified, the <code>AnyNode</code> pattern(.*) is used.
	 * Note that the patterns ".", "..", ".*" also refer to the root URI.
	 */
	static final String PROP_KEY_NODES = "nodes";

	/**
	 * Key for the topics part of the filter Dictionary that each method below takes; it is read
	 * alongside PROP_KEY_NODES when registered handlers are matched, and both keys may be left out
	 * of the same Dictionary.
	 */
	static final String PROP_KEY_TOPIC = "event.topics";

	/**
	 * Adds a listener for changes of the {@link DmtEventHandler}s
	 * registered in the service registry. 
	 * The properties which should be included into the parameter are a combination
	 * of {@link #PROP_KEY_NODES} and {@link #PROP_KEY_TOPIC} properties 
	 * and could be used to find out whether registered {@link DmtEventHandler}s 
	 * match the same criteria as given event. If some of these properties is 
	 * absent, the method expects 
	 * <code>*</code> as its value.
	 * 
	 * @param listener the listener to add.
	 * @param props input properties.
	 * @exception Exception if property values are not valid Strings neither a 
	 * &quot;null&quot; value.
	 */
	void addDmtEventHandlerListener(DmtEventHandlerListener listener, Dictionary props) throws Exception;

	/**
	 * Removes a listener added with {@link #addDmtEventHandlerListener(DmtEventHandlerListener, Dictionary)}.
	 * 
	 * @param listener the listener to remove.
	 * @throws Exception if the listener could not be removed.
	 */
	void removeDmtEventHandlerListener(DmtEventHandlerListener listener) throws Exception;

	/**
	 * Returns <code>true</code> if there is an at least one 
	 * {@link DmtEventHandler} matching the given properties or 
	 * <code>false</code> otherwise.
	 * 
	 * @param props properties to check for a presence of registered 
	 * {@link DmtEventHandler}.
	 * @exception Exception Exception - if property values are not valid
	 * Strings neither a &quot;null&quot; value.
	 */
	boolean isAvailableDmtEventHandler(Dictionary props) throws Exception;


	/**
	 * Returns an array of {@link org.osgi.framework.ServiceReference}s for 
	 * {@link DmtEventHandler} services that match the given properties
	 * or <code>null</code> if no matching handlers could be found.
	 * 
	 * @param props properties to extract {@link 
	 * DmtEventHandler} services.
	 * @return Returns an array of {@link org.osgi.framework.ServiceReference}s for 
	 * {@link DmtEventHandler} services that match the given properties
	 * or <code>null</code> if no matching handlers could be found.
	 * @throws Exception Exception - if property values are not valid
	 * Strings neither a &quot;null&quot; value.
	 */
	ServiceReference[] getDmtEventHandlers(Dictionary props) throws Exception;
}
