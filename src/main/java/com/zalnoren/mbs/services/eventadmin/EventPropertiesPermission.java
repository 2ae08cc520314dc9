/*
 * Models a grant to publish or subscribe to events whose properties match an OSGi filter. Granted
 * permissions are built from a filter string and hold a Filter (null means "*"), while requested
 * permissions are built from an event's property map and hold a copy of it. implies() first
 * requires the requested action mask to be a non-empty subset of the granted one, then matches the
 * granted filter against the requested properties. The nested collection stores granted
 * permissions and implies a request if any of its members does.
 */
package com.zalnoren.mbs.services.eventadmin;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

/**
 * A bundle's authority to subscribe or publish an Event, if matches a filter.
 * The way this class works and is used is very similar to the 
 * ServicePermission. See the BNF diagrams in the Service Permission javadoc 
 * for insight into the possible filters allowed.
 * 
 * 
 * @see Event
 */
public final class EventPropertiesPermission extends Permission {

    /**
     * The properties map is transient, so only the mask, the actions and the filter take part in
     * serialization.
     */
    private static final long serialVersionUID = -5585810767363095781L;

    /**
	 * The action string for publishing an Event, if matches a filter.
	 */
	public final static String PUBLISH = "publish"; //$NON-NLS-1$

	/**
	 * The action string for subscribing an Event, if matches a filter.
	 */
	public final static String SUBSCRIBE = "subscribe"; //$NON-NLS-1$

	// Internal mask for publishing action.
	private final static int ACTION_PUBLISH = 0x00000001;

	// Internal mask for subscribing action.
	private final static int ACTION_SUBSCRIBE = 0x00000002;

	// Delimiter per definition of this class
	private final static String DELIM = ","; //$NON-NLS-1$

    // Internal map reference for evaluating when permission
    // gives access to an event based only upon its properties.
    // This needs to be transient as its type is not serializable.
    private transient Map<String, ?> properties;

	// Action mask of this permission
	private int mask;

	/**
	 * Independent action string
	 */
	private String actions = null;

	/**
	 * Filter of this permission
	 */
	private Filter filter;

	/**
	 * Creates a new requested EventPropertiesPermission object to be used by
	 * the code that must perform SubscribeEvent and/or PublishEvent.
	 * 
	 * <p>
	 * 
	 * The filter string is a valid OSGi Filter, see Filter.
	 * 
	 * <p>
	 * This constructor should only be used to instantiate and object whose
	 * toString or hashCode will be called by an Evaluator.
	 * 
	 * @param filterStr
	 *            Filter on properties expressing a permission. The filter
	 *            can be <code>*</code> to indicate all properties.
	 * @param actions
	 *            Permission actions, see PUBLISH and SUBSCRIBE.
	 * 
	 * @throws IllegalArgumentException
	 *             If the specified filter or actions are not validly formed.
	 */
	public EventPropertiesPermission(String filterStr, String actions) {
		// The filter string becomes the Permission name; a null string fails with
		// NullPointerException when parseFilter trims it.
		super(filterStr);
		this.actions = actions;
		
		// Actions are parsed before the filter, so bad actions are reported even when the filter
		// is also invalid.
		mask = initActions(actions);
		filter = parseFilter(filterStr);
	}



	/**
	 * Creates a permission to be checked against the given event properties.
	 * 
	 * @param properties Map of properties for this object.
	 * @param actions Permission actions, see PUBLISH and SUBSCRIBE.
	 */
	public EventPropertiesPermission(Map<String, ?> properties, String actions) {
		// The name is empty and the filter stays null; the map is copied, so later changes to the
		// caller's map do not affect checks, and a null map throws NullPointerException.
		super(""); //$NON-NLS-1$
		this.properties = new HashMap<String, Object>(properties); 
		this.actions = actions;
		mask = initActions(actions);
	}

	/**
	 * Parse action string into action mask.
	 * 
	 * @param actions Action string.
	 * @return action mask.
	 */
	private int initActions(String actions) {
		// A null action string gives mask 0, which can neither imply nor be implied, because any
		// AND with 0 is 0.
		if (actions == null) {
			return 0; 
		}
		int mask = 0;
		// Example: "publish, SUBSCRIBE" yields "publish" and "SUBSCRIBE" after trimming, giving
		// mask 3. Empty tokens between commas are skipped by StringTokenizer, but "publish, "
		// yields a blank token that trims to "" and throws.
		StringTokenizer st = new StringTokenizer(actions, DELIM, false);
		while (st.hasMoreTokens()) {
			final String next = st.nextToken().trim();
			if (PUBLISH.equalsIgnoreCase(next)) {
				mask |= ACTION_PUBLISH;
			}
			else if (SUBSCRIBE.equalsIgnoreCase(next)) {
				mask |= ACTION_SUBSCRIBE;
			}
			else {
				throw new IllegalArgumentException("Incorrect permission format: " + actions); //$NON-NLS-1$
			}
		}
		return mask;
	}

	/**
	 * Parse filterString into a Filter object.
	 * 
	 * @param filterString the filter string to parse.
	 * @return a Filter matching object.
	 * @throws IllegalArgumentException
	 *             If the specified filter is not validly formed.
	 */
	private static Filter parseFilter(String filterString) {
		filterString = filterString.trim();

		// "*", even with surrounding spaces, maps to a null filter that matches everything.
		if (filterString.length() == 1 && filterString.charAt(0) == '*') {
			return null;
		}

		try {
			return FrameworkUtil.createFilter(filterString);
		} catch (InvalidSyntaxException e) {
			// The parser's InvalidSyntaxException is kept as the cause.
			IllegalArgumentException iae = new IllegalArgumentException("Invalid filter: " + filterString);
			iae.initCause(e);
			throw iae;
		}
	}

	/**
	 * Determines whether a EventPropertiesPermission implies another
	 * Permission.
	 * 
	 * <p>
	 * This method checks if all of the other Permission's actions are included
	 * in this Permission's action mask. If so, the result is true iff the
	 * other object is assignable to <code>EventPropertiesPermission</code> and
	 * this object's filter matches that of the other.
	 *
	 * @param p
	 *            The Permission object to be tested for implication.
	 * @return <code>true</code> If <code>p</code> is an instance of
	 *         <code>EventPropertiesPermission</code>, its action mask is a subset
	 *         of this Permission's action mask, and this object matches
	 *         p.
	 */
	public boolean implies(Permission p) {
		if (p instanceof EventPropertiesPermission) {
			EventPropertiesPermission np = (EventPropertiesPermission) p;
			// Every requested action must be granted: granted publish (1) against a request for
			// publish,subscribe (3) gives 1 & 3 = 1, not 3, so the check fails.
			if (np.mask != 0 && (mask & np.mask) == np.mask) {
				if (filter == null) {
					return true;
				}

				// A request built from a filter string has no properties, so it is implied only by
				// a grant whose filter is "*".
				return np.properties != null ? filter.matches(np.properties) : false;
			}
		}

		return false;
	}

	/**
	 * Returns whether the other permission is equal to this permission.
	 * 
	 * <p>
	 * This method checks if the other Permission has an identical action mask
	 * to this Permission's action mask and an equivalent filter string.
	 * 
	 * @param obj
	 *            The other EventPropertiesPermission object.
	 * @return <code>true</code> If action mask and filter strings are the
	 *         same in the other; otherwise <code>false</code>.
	 */
	public boolean equals(Object obj) {
		// The masks must match first; after that, instances holding properties compare their maps,
		// and the others compare their filters with another filter-based instance, with two "*"
		// grants counting as equal.
		if (!(obj instanceof EventPropertiesPermission) || mask != ((EventPropertiesPermission) obj).mask) {
			return false;
		}

		final EventPropertiesPermission other = (EventPropertiesPermission) obj;
		
		if (properties != null) {
			return properties.equals(other.properties);
		}
		return other.properties == null && ((filter != null) ? filter.equals(other.filter) : other.filter == null);
	}

	/**
	 * Returns the hash code value for this object.
	 * 
	 * @return Hash code value for this object.
	 */
	public int hashCode() {
		if (properties != null) {
			// Uses the same branch as equals, so equal permissions get equal hash codes.
			return (101 * properties.hashCode()) + (97 * mask);
		}
		return (101 * (filter != null ? filter.hashCode() : 0)) + (97 * mask);
	}

	/**
	 * Returns the String representation of the action list.
	 * 
	 * @return The action strings of this EventPropertiesPermission.
	 */
	public String getActions() {
		// Returns the string exactly as it was passed in, so " Publish " and "publish" produce the
		// same mask but different strings here.
		return actions;
	}

	/**
	 * Returns a new PermissionCollection object for storing
	 * EventPropertiesPermission objects.
	 * 
	 * @return A new PermissionCollection object.
	 */
	public PermissionCollection newPermissionCollection() {
		return new EventPropertiesPermissionCollection();
	}

	/**
	 * Stored set of Permissions
	 */
	private static class EventPropertiesPermissionCollection extends PermissionCollection {

		/**
		 * Serial Version UID.
		 */
		private static final long serialVersionUID = -306692063729617186L;

		/**
		 * Internal list of permissions.
		 */
		private List<EventPropertiesPermission> perms = new ArrayList<EventPropertiesPermission>();
		
		/**
		 * Adds the specified EventPropertiesPermission object in this set.
		 * Other permissions are silently ignored.
		 *
		 * @param p The EventPropertiesPermission object to add.
		 */
		public void add(Permission p) {
			// Other permission types are dropped silently, and duplicates are kept.
			if (!(p instanceof EventPropertiesPermission)) {
				return;
			}

			perms.add((EventPropertiesPermission) p);
		}

		/**
		 * Determines if a set of EventPropertiesPermission objects imply the
		 * specified permission.
		 * 
		 * @param p The EventPropertiesPermission object to compare.
		 * @return <code>true</code> if the specified permission is implied by
		 *         this object; <code>false</code> otherwise.
		 */
		public boolean implies(Permission p) {
			if (!(p instanceof EventPropertiesPermission)) {
				return false;
			}

			// A linear scan that stops at the first member that implies the request.
			for (EventPropertiesPermission perm : perms) {
				if (perm.implies(p)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns an enumeration of all the EventPropertiesPermission objects
		 * in the set.
		 * 
		 * @return Enumeration of EventPropertiesPermission objects.
		 */
		public Enumeration<Permission> elements() {
			// The enumeration iterates over a snapshot, so later calls to add do not affect an
			// enumeration already obtained.
			return Collections.enumeration(new ArrayList<Permission>(perms));
		}
	}
}
