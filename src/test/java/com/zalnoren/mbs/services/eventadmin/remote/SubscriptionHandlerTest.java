/*
 * Checks that AbstractSubscriptionHandler registers itself with its subscription id, priority and
 * topics. Once more events arrive than the configured limit, it expects the handler to keep only
 * the newest events and report that the limit was exceeded.
 */
package com.zalnoren.mbs.services.eventadmin.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;

import testing.Fake;

public class SubscriptionHandlerTest {

	private Dictionary<?, ?> registered;

	@Test
	public void registersHandlerAndKeepsTheNewestEventsUpToTheLimit() {
		// Every call on the fake context records its third argument as the registration
		// properties, which matches the argument layout of registerService.
		BundleContext context = Fake.of(BundleContext.class, (p, m, a) -> {
			registered = (Dictionary<?, ?>) a[2];
			return Fake.of(ServiceRegistration.class, (p2, m2, a2) -> null);
		});
		SubscriptionParameters parameters = Fake.of(SubscriptionParameters.class,
				(p, m, a) -> m.getName().equals("getTopics") ? Collections.singleton("dev/*") : null);
		// handlerPriority answers 5 and every other setting answers 2; the two kept events below
		// show that the event limit is 2.
		RemoteEventsConfiguration configuration = Fake.of(RemoteEventsConfiguration.class,
				(p, m, a) -> m.getName().equals("handlerPriority") ? 5 : 2);
		AbstractSubscriptionHandler<String> handler = new AbstractSubscriptionHandler<String>(context, "s1",
				Collections.singleton(parameters), configuration, null) {
			// Sequence numbers start at 0 here, so dev/a becomes 0:dev/a, dev/b becomes 1:dev/b,
			// and dev/c becomes 2:dev/c.
			protected String createSerializableEvent(Event event, int sequence) {
				return sequence + ":" + event.getTopic();
			}
		};
		handler.activate();
		assertEquals("s1", registered.get("subscription.id"));
		assertEquals(5, registered.get("mbs.events.handlerPriority"));
		assertEquals(Collections.singleton("dev/*"), registered.get(EventConstants.EVENT_TOPIC));

		for (String topic : new String[] {"dev/a", "dev/b", "dev/c"}) {
			handler.handleEvent(new Event(topic, Collections.<String, Object>emptyMap()));
		}
		assertTrue(handler.isEventLimitExceeded());
		// With a limit of 2, the oldest event, 0:dev/a, is dropped, and getEvents(0) returns the
		// two kept events in arrival order.
		Collection<String> events = handler.getEvents(0);
		assertEquals(Arrays.asList("1:dev/b", "2:dev/c"), events);
	}
}
