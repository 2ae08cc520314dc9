/*
 * Checks that EventTracker registers an EventHandler for its topic when it is constructed and
 * holds back events that arrive before open. On open it expects first the events replayed by the
 * EventTrackerHandler found for the tracker type, then the held events, then live ones. The fake
 * BundleContext records the registered handler and its properties, so the test can push events
 * into that handler directly.
 */
package com.zalnoren.mbs.services.event.tracker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.List;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

import com.zalnoren.mbs.services.eventadmin.EventTrackerHandler;

import testing.Fake;

public class EventTrackerTest {

	private final List<String> received = new ArrayList<String>();
	private EventHandler registered;
	private Dictionary<?, ?> properties;

	private static Event event(String topic) {
		return new Event(topic, Collections.<String, Object>emptyMap());
	}

	/**
	 * When lookupFails is true, getServiceReferences throws InvalidSyntaxException and getService
	 * returns the LogService fake instead of the handler, so the failure gets logged.
	 */
	private BundleContext context(boolean lookupFails) {
		ServiceReference<?> ref = Fake.of(ServiceReference.class, (p, m, a) -> null);
		// The fake handler replays one event by calling the EventHandler passed as its second
		// argument.
		EventTrackerHandler initial = Fake.of(EventTrackerHandler.class,
				(p, m, a) -> { ((EventHandler) a[1]).handleEvent(event("dev/initial")); return null; });
		// Logging records the second argument, the message, so the test can match it against the
		// expected error text.
		LogService log = Fake.of(LogService.class, (p, m, a) -> received.add("log " + a[1]));
		return Fake.of(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
				case "registerService":
					registered = (EventHandler) a[1];
					properties = (Dictionary<?, ?>) a[2];
					return Fake.of(ServiceRegistration.class, (p2, m2, a2) -> null);
				case "getServiceReferences":
					if (lookupFails) {
						throw new InvalidSyntaxException("bad", (String) a[1]);
					}
					// Only the filter naming tracker type dev finds a reference; any other filter
					// gets null.
					return "(mbs.event.trackerType=dev)".equals(a[1]) ? new ServiceReference<?>[] {ref} : null;
				case "getServiceReference":
					return ref;
				case "getService":
					return lookupFails ? log : initial;
				default:
					return false;
			}
		});
	}

	private EventTracker open(boolean lookupFails) {
		EventTracker tracker = new EventTracker(context(lookupFails), "dev/*", null, "dev", null,
				e -> received.add(e.getTopic()));
		assertEquals("dev/*", properties.get(EventConstants.EVENT_TOPIC));
		// An event that arrives before open must be held back rather than delivered.
		registered.handleEvent(event("dev/early"));
		assertEquals(0, received.size());
		tracker.open();
		registered.handleEvent(event("dev/late"));
		return tracker;
	}

	@Test
	public void initialEventsComeBeforeTheEventsBufferedUntilOpen() {
		open(false);
		assertEquals("[dev/initial, dev/early, dev/late]", received.toString());
	}

	@Test
	public void failedHandlerLookupIsLoggedAndBufferedEventsStillFlow() {
		open(true);
		// Because the lookup fails, no initial event is replayed; the logged error comes first,
		// and the held and live events still follow it.
		assertEquals("[log " + Messages.ERROR_GETTING_ETH + ", dev/early, dev/late]", received.toString());
	}
}
