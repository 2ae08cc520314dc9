/*
 * Checks three event-admin types: how EventPropertiesPermission matches filters and actions, how
 * EventPrivate filters and locks its properties, and how SecurityEvent handles its permission
 * arguments.
 */
package com.zalnoren.mbs.services.eventadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

import org.junit.Test;
import org.osgi.framework.FrameworkUtil;

public class EventAdminTest {

	/**
	 * Builds a request permission from a concrete property map, unlike the filter form that a
	 * grant uses.
	 */
	private static EventPropertiesPermission request(int level, String actions) {
		return new EventPropertiesPermission(Collections.singletonMap("level", level), actions);
	}

	@Test
	public void permissionGrantsMatchEventPropertiesAndActions() {
		PermissionCollection granted = new EventPropertiesPermission("(level>=3)", "publish").newPermissionCollection();
		granted.add(new EventPropertiesPermission("(level>=3)", "publish"));
		assertTrue(granted.implies(request(5, "publish")));
		// The extra SUBSCRIBE action is not granted, so the request fails even though publish is
		// granted.
		assertFalse(granted.implies(request(5, "publish, SUBSCRIBE")));
		assertFalse(granted.implies(request(1, "publish")));
		assertFalse(granted.implies(request(5, "subscribe")));
		// A filter-form permission is not implied even by an identical grant; only requests
		// carrying concrete properties are matched.
		assertFalse(granted.implies(new EventPropertiesPermission("(level>=3)", "publish")));
		// A wildcard filter, with surrounding spaces, implies any filter that has the same action.
		assertTrue(new EventPropertiesPermission(" * ", "subscribe").implies(new EventPropertiesPermission("(a=b)", "subscribe")));
		try {
			// A trailing comma in the actions must be rejected with the message checked below.
			new EventPropertiesPermission("(level>=3)", "publish, ");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Incorrect permission format: publish, ", e.getMessage());
		}
	}

	@Test
	public void eventMatchesItsTopicAndLocksItsProperties() throws Exception {
		Hashtable<Object, Object> given = new Hashtable<Object, Object>();
		given.put("x", 1);
		given.put("event.topics", "other");
		// getProperties keeps only x: the given event.topics entry and the non-String key 7 are
		// both left out, yet the filter still sees event.topics as the topic a/b.
		given.put(7, "dropped");
		EventPrivate event = new EventPrivate("a/b", (Dictionary<Object, Object>) given);
		assertEquals(1, event.getProperties().size());
		assertTrue(event.matches(FrameworkUtil.createFilter("(&(event.topics=a/b)(x=1))")));
		event.lock();
		try {
			// After lock, put must throw IllegalStateException and leave the properties unchanged.
			event.getProperties().put("y", 2);
			fail();
		} catch (IllegalStateException e) {
			assertFalse(event.containsProperty("y"));
		}
	}

	@Test
	public void securityEventDropsNullPermissionsButNeedsOne() {
		EventPropertiesPermission p = request(1, "publish");
		// Null entries among the permissions are dropped, but passing only a null permission is
		// rejected.
		assertEquals(Collections.singletonList(p),
				new ArrayList<Object>(new SecurityEvent("a/b", Collections.<String, Object>emptyMap(), null, p, null).getPermissions()));
		try {
			new SecurityEvent("a/b", Collections.<String, Object>emptyMap(), (Permission) null);
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
