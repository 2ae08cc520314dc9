/*
 * Holds an event topic and an EventProperties object. Both constructors turn the given Dictionary
 * or Map into EventProperties, reusing the argument when it already is one, then validate and set
 * the topic, so every instance carries a valid topic. lock() and prepare() pass through to the
 * properties. matches() evaluates an OSGi Filter against the properties plus the topic under
 * event.topics, which put and the Map constructor of EventProperties keep out of the properties.
 */
package com.zalnoren.mbs.services.eventadmin;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Filter;
import org.osgi.service.event.EventConstants;

/**
 * This class represents an event with topic and properties. It is usually the
 * <code>EventAdmin</code> implementation that instantiates this class.
 * For more detail about Event refer core spec.
 * 
 * @see org.osgi.service.event.Event
 * 
 */
public class EventPrivate {

	/**
	 * Topic of interest.
	 */
	private String topic;
	/**
	 * Event properties.
	 */
	private EventProperties properties;

	/**
	 * @param topic
	 *            The topic of interest in the Event - name of registered
	 *            subscriber service.
	 */
	public EventPrivate(String topic, Dictionary properties) {
		// An argument that is already EventProperties is stored as is, not copied, so the caller
		// and this event share it, including its lock state.
		if (properties instanceof EventProperties) {
			this.properties = (EventProperties) properties;
		} else {
			this.properties = new EventProperties();
			// Only String keys are copied, and EventProperties.put drops event.topics: for example
			// {event.topics=x, a=1, 5=b} becomes {a=1}.
			setProperties(properties);
		}
		setTopic(topic);
	}

	/**
	 * @param topic
	 *            The topic of interest in the Event - name of registered
	 *            subscriber service.
	 */
	public EventPrivate(String topic, Map properties) {
		if (properties instanceof EventProperties) {
			this.properties = (EventProperties) properties;
		} else {
			// The Map constructor of EventProperties skips non-String keys and event.topics in the
			// same way; a null map gives empty properties.
			this.properties = properties != null ? new EventProperties(
					properties) : new EventProperties();
		}

		setTopic(topic);
	}

	/**
	 * Returns the Event properties.
	 * 
	 * @return The Event properties if they are set, otherwise returns
	 *         <code>empty Dictionary</code>.
	 */
	public Dictionary getProperties() {
		// Returns the live properties, so changes made through this Dictionary change the event
		// until lock() is called.
		return properties;
	}

	/**
	 * Returns true if this <code>Event</code> contains common event
	 * information.
	 * 
	 * @param name
	 *            The name of a property that must be not
	 *            <code>null</code>.
	 * @return true if this <code>Event</code> contains this property;
	 *         false otherwise.
	 */
	public final boolean containsProperty(String name) {
		return properties.containsKey(name);
	}

	/**
	 * Returns the topic in which the Event is fired.
	 * 
	 * @return The topic in which the Event is fired.
	 * 
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * This method is called by constructors. It checks parameter and set if it
	 * is valid topic.
	 */
	protected void setTopic(String topic) {
		// The topic is validated before it is assigned, so an invalid topic throws
		// IllegalArgumentException and the field keeps its previous value.
		validateTopic(topic);
		this.topic = topic;
	}

	/**
	 * This method is called by constructors. It copies the String-keyed
	 * entries of the given Dictionary into the event properties.
	 */
	protected void setProperties(Dictionary properties) {
		// Guards against a subclass calling this before the properties field has been set.
		if (this.properties == null) {
			this.properties = new EventProperties();
		}
		if (properties != null) {
			Enumeration e = properties.keys();
			while (e.hasMoreElements()) {
				Object key = e.nextElement();
				if (key instanceof String) {
					Object value = properties.get(key);
					this.properties.put(key, value);
				}
			}
		}
	}

	/**
	 * Locks event
	 */
	public void lock() {
		if (properties != null) {
			// After this call, put, remove, clear and putAll on the properties throw
			// IllegalStateException, and EventProperties has no way to undo it.
			properties.lock();
		}
	}

	/**
	 * Prepare event. Called in case the properties should be changed before
	 * sending the event.
	 */
	public void prepare() {
		if (properties != null) {
			properties.prepare();
		}
	}

	/**
	 * Checks this Event against a user defined Filter. The filter is matched
	 * against a copy of the event properties in which 'event.topics' is set
	 * to the topic of this Event.
	 * 
	 * @param filter
	 *            The predicate filter.
	 * @return true if this <code>Event</code> matches given filter;
	 *         false otherwise.
	 * 
	 * @throws NullPointerException
	 *             When user passes <code>null</code> filter.
	 */
	public final boolean matches(Filter filter) {
		// A fresh HashMap is used so that adding the topic does not touch the locked properties. A
		// null filter throws NullPointerException on the next line.
		Map<String, String> newProps = new HashMap<String, String>(properties);
		newProps.put(EventConstants.EVENT_TOPIC, topic);
		return filter.matches(newProps);
	}

	/**
	 * Check validity of the topic paramter. A topic consists of one or more
	 * tokens, separated by the slash ('/') character. Each token must be
	 * non-empty and consist of alphanumeric characters plus the underscore ('_')
	 * and hyphen ('-') characters. And also a topic name is case sensitive.
	 * 
	 * @param topic
	 *            The topic.
	 * @throws <code>IllegalArgumentException</code> If topic is null or invalid.
	 */
	private void validateTopic(String topic) {
		if (topic == null) {
			// <null> ==> invalid topic
			throw new IllegalArgumentException("empty topic");
		}
		char[] chars = topic.toCharArray();
		int len = chars.length;
		if (len == 0) {
			// <empty string> ==> invalid topic
			throw new IllegalArgumentException("empty topic");
		}
		// prev holds the previous character, so a slash that directly follows another slash is
		// detected as an empty token.
		char c = 0, prev = 0;
		for (int i = 0; i < len; i++) {
			c = chars[i];
			if (c == '/') {
				// Traced examples: "a/b_c-1" passes; "/a" fails at index 0; "a/" fails at the last
				// index; "a//b" fails at the second slash because prev is '/'; "/" alone fails at
				// index 0.
				if (i == 0 || i == len - 1 || prev == '/') {
					// <leading slash> | <trailing slash> | <empty token>
					// ==> invalid topic
					throw new IllegalArgumentException("invalid topic: "
							+ topic);
				}
			} else {
				// check if [a-zA-Z0-9_-]
				if (!(('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')
						|| ('0' <= c && c <= '9') || c == '_' || c == '-')) {
					// invalid character
					throw new IllegalArgumentException("invalid topic: "
							+ topic);
				}
			}
			// Non-slash characters must be ASCII letters, digits, underscore or hyphen, so "a.b"
			// or "a b" are rejected.
			prev = c;
		}
	}
}
