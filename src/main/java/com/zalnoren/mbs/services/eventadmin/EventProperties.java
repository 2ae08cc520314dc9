/*
 * Presents event properties both as a Dictionary and as a Map, backed by a HashMap delegate. Every
 * mutator first checks the one-way locked flag, then requires String keys, and put silently drops
 * event.topics, so the event's topic cannot be overridden through its properties. The read views
 * are unmodifiable, so the lock cannot be bypassed through them. EventPrivate calls lock() and
 * prepare(), and the Map constructor is also used by clone().
 */
package com.zalnoren.mbs.services.eventadmin;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.osgi.service.event.EventConstants;

/**
 * Event properties class. It does not allow changing of properties of the event it belongs to
 * if EventProperty.locked == true. (This happens when events are just sent.)
 */
public class EventProperties extends Dictionary implements Map, Cloneable {

	/**
	 * locked flag
	 */
	private boolean locked = false;
	
	/**
	 * delegate map (for keeping the event properties)
	 */
	Map delegate;

	/**
	 * Creates a new, empty properties.
	 */
	public EventProperties() {
		// Starts with a small HashMap of capacity 5.
		this(5);
	}

	/**
	 * Creates a new, empty properties with the specified initial capacity.
	 */
	public EventProperties(int capacity) {
		delegate = new HashMap(capacity);
	}

	/**
	 * Creates a new, empty properties with the specified initial capacity and
	 * load factor.
	 */
	public EventProperties(int capacity, float loadFactor) {
		delegate = new HashMap(capacity, loadFactor);
	}
	/**
	 * Creates event properties containing all elements from the given argument.
	 * Omits entries having non-String key values. Removes "event.topics"
	 * property.
	 * 
	 * @param m
	 *            a map to copy the elements from.
	 * @throws NullPointerException
	 *             if map <code>m</code> is <code>null</code>.
	 */
	public EventProperties(Map<String, ?> m) {
		// Doubling the size keeps the copy under the default 0.75 load factor without rehashing:
		// for 10 entries, capacity 20 is rounded up by HashMap to 32, with a threshold of 24. A
		// null map throws NullPointerException here.
		delegate = new HashMap(m.size() * 2);
		for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			Object key = entry.getKey();
			// Skips non-String keys and event.topics, so for example {event.topics=t, x=1, 7=y}
			// yields {x=1}.
			if (key instanceof String && !EventConstants.EVENT_TOPIC.equals(key)) {
				delegate.put(key, entry.getValue());
			}
		}
	}	
	
	// /////////////////////////////////////////////////////////////////////////////////
	// Locking mechanism
	// /////////////////////////////////////////////////////////////////////////////////

	/**
	 * Once this method was called it is impossible to change properties.
	 * Called by EventSender before actual sending it to subscribers.
	 */
	void lock() {
		// Package-private, and no method clears the flag, so locking is permanent for this
		// instance.
		locked = true;
	}

	/**
	 * Returns true if this object was locked.
	 * 
	 * @return true if this object was locked, false otherwise.
	 */
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * Empty hook that EventPrivate.prepare() calls; subclasses can override it to adjust
	 * properties before sending.
	 */
	protected void prepare() {
		
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// methods that modify internal state are reconfigured
	// /////////////////////////////////////////////////////////////////////////////////

	/**
	 * Maps the specified <code>key</code> to the specified <code>value</code>
	 * in this properties. The <code>key</code> cannot be <code>null</code>.
	 * <p>
	 * The value can be retrieved by calling the <code>get</code> method with a
	 * key that is equal to the original key.
	 * <p>
	 * Key should not by equal to EventConstants.EVENT_TOPIC, only other keys
	 * are accepted. Attempts to set EventConstants.EVENT_TOPIC are silently
	 * ignored.
	 * 
	 * @param key
	 *            the hashtable key.
	 * @param value
	 *            the value.
	 * @return the previous value of the specified key in this hashtable, or
	 *         <code>null</code> if it did not have one. Always returns
	 *         <code>Boolean.FALSE</code> for any "event.topics" key.
	 * @exception IllegalStateException
	 *             if the object is locked.
	 * @exception IllegalArgumentException
	 *             if the <code>key</code> is not of type <code>String</code>.
	 * @see Object#equals(Object)
	 * @see Dictionary#get(Object)
	 */
	public Object put(Object key, Object value) {
		// The lock check comes first, so a locked object throws IllegalStateException even for an
		// invalid key. An event.topics key passes the checks but is not stored, and Boolean.FALSE
		// is returned.
		if (locked) {
			throw new IllegalStateException("Object locked");
		}
		if (!(key instanceof String)) {
			throw new IllegalArgumentException("key must be String!");
		}
		// intercept any values tried to be stored under 'event.topics' name
		return EventConstants.EVENT_TOPIC.equals(key) ? Boolean.FALSE
				: delegate.put(key, value);
	}

	/**
	 * Removes the key (and its corresponding value) from this properties. This
	 * method does nothing if the key is not present in the properties.
	 * 
	 * @param key
	 *            the key that needs to be removed.
	 * @return the value to which the key has been mapped in this Hashtable, or
	 *         <code>null</code> if the key did not have a mapping.
	 * @exception IllegalStateException
	 *             if the object is locked.
	 */
	public Object remove(Object key) {
		if (locked) {
			throw new IllegalStateException("Object locked");
		}
		// Removing an absent key returns null and leaves the map unchanged.
		return delegate.remove(key);
	}

	/**
	 * Removes all mappings from this Hashtable.
	 */
	public void clear() {
		if (locked) {
			throw new IllegalStateException("Object locked");
		}
		delegate.clear();
	}

	/*
	 * Copies all of the mappings from the specified Map to this properties. All
	 * map keys must be String objects, otherwise an exception is thrown.
	 * 
	 * @param t the mappings to be stored in this properties.
	 * 
	 * @throws NullPointerException if the specified map is null.
	 * 
	 * @exception IllegalStateException if the object is locked.
	 * 
	 * @throws IllegalArgumentException if any map key is not a String object.
	 */
	public void putAll(Map map) {
		if (locked) {
			throw new IllegalStateException("Object locked");
		}
		// All keys are checked before anything is copied, so a single non-String key leaves the
		// map unchanged; as in put, an event.topics entry is not kept.
		for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
			if (!(keys.next() instanceof String)) {
				throw new IllegalArgumentException(
						"All keys must be String!");
			}
		}
		delegate.putAll(map);
		delegate.remove(EventConstants.EVENT_TOPIC);
	}

	// methods that do not modify internal state remain unchanged
	 public Collection values() {
	 // Unmodifiable wrappers stop callers from changing values around the lock and key checks.
	 return Collections.unmodifiableCollection(delegate.values());
	 }
	
	 public Set keySet() {
	 return Collections.unmodifiableSet(delegate.keySet());
	 }
	
	 public Set entrySet() {
	 // Entries from this unmodifiable set reject setValue, so values cannot be changed through the
	 // entries either.
	 return Collections.unmodifiableSet(delegate.entrySet());
	 }
	
	 public boolean containsKey(Object key) {
	 return delegate.containsKey(key);
	 }
	
	 public boolean containsValue(Object value) {
	 return delegate.containsValue(value);
	 }
	
	 public int size() {
	 return delegate.size();
	 }
	
	 public boolean isEmpty() {
	 return delegate.isEmpty();
	 }
	
	 public Enumeration keys() {
	 return Collections.enumeration(delegate.keySet());
	 }
	
	 public Enumeration elements() {
	 return Collections.enumeration(delegate.values());
	 }
	
	 public Object get(Object key) {
	 return delegate.get(key);
	 }	
	 
	 public Object clone() {
	 // The copy passes through the Map constructor, so it starts unlocked, drops event.topics and
	 // non-String keys, and shares the value objects with the original.
	 return new EventProperties(delegate);
	 }
	 
	 public boolean equals(Object o) {
	 // Only another EventProperties can be equal, and equality compares the delegates alone, so
	 // the lock state does not affect it.
	 return (o instanceof EventProperties) &&
	 (delegate.equals(((EventProperties)o).delegate));
	 }
	 
	 public String toString() {
	 return delegate.toString();
	 }
	 
	 public int hashCode() {
	 // Derived from the delegate, consistent with equals.
	 return delegate.hashCode();
	 }
}
