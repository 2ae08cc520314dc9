/*
 * Extends the OSGi Event with one or more permissions attached to it. Each constructor first hands
 * topic and properties to Event, then rejects a null or empty permission argument. The
 * single-permission constructors store the permission in p and as a one-element list. The
 * multi-permission constructors go through initPermissions, which drops null entries and leaves p
 * null. Equality adds an order-independent comparison of the permission collections to Event's own
 * equality, and every instance returns the same hash code.
 */
package com.zalnoren.mbs.services.eventadmin;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.osgi.service.event.Event;

/**
 * Security Event - Enhances the behavior of basic event.
 * 
 */
public class SecurityEvent extends Event {

	/**
	 * Set only by the two single-permission constructors; stays null for the array and collection
	 * forms, and getPermission returns it as is.
	 */
	Permission p;

	/**
	 * Holds only non-null permissions; every constructor either assigns it or throws.
	 */
	Collection<Permission> collection;

	/**
	 * Constructor for SecurityEvent object.
	 * 
	 * @param topic
	 *            - event topic.
	 * @param properties
	 *            - event properties.
	 * @param perm
	 *            - permisssion object.
	 */
	public SecurityEvent(String topic, Dictionary properties, Permission perm) {
		// Java requires the superclass call first, so the Event is built before the permission is
		// checked.
		super(topic, properties);

		if (perm == null) {
			throw new IllegalArgumentException(
					"Permission cannot be null!");
		}

		this.p = perm;

		// An immutable one-element list, so getPermissions has the same shape for single and
		// multiple permissions.
		collection = Collections.singletonList(perm);
	}

	/**
	 * Constructor for SecurityEvent object.
	 * 
	 * @param topic
	 *            - the event topic
	 * @param properties
	 *            - the dictonary properties
	 * @param permission
	 *            - permission object
	 */
	public SecurityEvent(String topic, Dictionary<String, ?> properties,
			Permission... permission) {
		super(topic, properties);

		// The null case arises when a caller passes a null array explicitly; an array holding only
		// nulls passes here and is rejected later in initPermissions.
		if (permission == null || permission.length == 0) {
			throw new IllegalArgumentException(
					"Collection<Permission> cannot be null or empty!");
		}

		// The null first argument selects the array branch of initPermissions.
		initPermissions(null, permission);
	}

	/**
	 * Constructor for SecurityEvent object.
	 * 
	 * @param topic
	 *            - the event topic
	 * @param properties
	 *            - the dictonary properties
	 * @param permissions
	 *            - A Collection such as List or Set
	 */
	public SecurityEvent(String topic, Dictionary properties,
			Collection<? extends Permission> permissions) {
		super(topic, properties);

		if (permissions == null || permissions.isEmpty()) {
			throw new IllegalArgumentException(
					"Collection<Permission> cannot be null or empty!");
		}

		// A one-argument call leaves permsA as an empty array, which is ignored because permsC is
		// non-null.
		initPermissions(permissions);
	}

	/**
	 * Constructor for SecurityEvent object.
	 * 
	 * @param topic
	 *            - the event topic
	 * @param properties
	 *            - the map properties
	 * @param p
	 *            - permission object
	 */
	public SecurityEvent(String topic, Map properties, Permission p) {
		super(topic, properties);

		if (p == null) {
			throw new IllegalArgumentException(
					"Permission cannot be null!");
		}

		this.p = p;

		collection = Collections.singletonList(p);
	}

	public SecurityEvent(String topic, Map properties,
			Collection<? extends Permission> permissions) {
		super(topic, properties);

		if (permissions == null || permissions.isEmpty()) {
			throw new IllegalArgumentException(
					"Collection<Permission> cannot be null or empty!");
		}

		initPermissions(permissions);
	}

	public SecurityEvent(String topic, Map<String, ?> properties,
			Permission... permission) {
		super(topic, properties);

		if (permission == null || permission.length == 0) {
			throw new IllegalArgumentException(
					"Collection<Permission> cannot be null or empty!");
		}

		initPermissions(null, permission);

	}

	/**
	 * Filters nulls out of whichever source is non-null and sets collection. It throws if no
	 * non-null element remains.
	 */
	private void initPermissions(Collection<? extends Permission> permsC,
			Permission... permsA) {
		boolean valid = false;
		List<Permission> perms = null;

		if (permsC != null) {
			// Copying happens only when a null is present; otherwise the caller's collection is
			// wrapped as a read-only view.
			if (permsC.contains(null)) {

				perms = new LinkedList<Permission>();
				Iterator<? extends Permission> it = permsC.iterator();
				while (it.hasNext()) {
					Permission cr = it.next();
					if (cr != null) {
						valid = true;
						perms.add(cr);
					}
				}

				collection = Collections.unmodifiableCollection(perms);
			} else {
				valid = true;
				collection = Collections.unmodifiableCollection(permsC);
			}
		} else {
			// The list is created lazily at the first null, with the elements before it copied in.
			// For example, [a, null, b] creates [a] at index 1, then adds b, giving [a, b].
			for (int i = 0; i < permsA.length; i++) {
				if (permsA[i] == null) {
					if (perms == null) {
						perms = new LinkedList<Permission>();
						for (int j = 0; j < i; j++) {
							perms.add(permsA[j]);
						}
					}
				} else {
					valid = true;
					if (perms != null) {
						perms.add(permsA[i]);
					}
				}
			}

			// With no nulls, the array itself backs the result through Arrays.asList.
			collection = perms != null ? Collections.unmodifiableCollection(perms) : Arrays
					.asList(permsA);
		}

		// Reached when every element was null, for example a call with (Permission) null as the
		// only vararg.
		if (!valid) {
			throw new IllegalArgumentException(
					"Permissions must contain at least one non-null element");
		}
	}

	/**
	 * @return the single permission of this event, or null if it was created with several permissions
	 */
	public Permission getPermission() {
		return p;
	}

	/**
	 * @return the permissions of this event
	 */
	public Collection<Permission> getPermissions() {
		return collection;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps hashCode consistent with equals, whose permission comparison
		// ignores order.
		return 21;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Topic and properties must already match under Event's equality before permissions are
		// compared.
		if (!super.equals(obj)) {
			return false;
		}

		if (!(obj instanceof SecurityEvent)) {
			return false;
		}

		SecurityEvent sEvent = (SecurityEvent) obj;
		return equals(collection, sEvent.collection);
	}

	/**
	 * Equal when sizes match and every element of c1 is found in c2, so order is ignored: [a, b]
	 * equals [b, a]. Duplicate counts are not compared, so [a, a, b] also equals [a, b, b].
	 */
	private static boolean equals(Collection<Permission> c1,
			Collection<Permission> c2) {

		if (c1.size() != c2.size()) {
			return false;
		}

		Iterator<Permission> iterator = c1.iterator();

		while (iterator.hasNext()) {
			if (!c2.contains(iterator.next())) {
				return false;
			}
		}
		return true;
	}
}
