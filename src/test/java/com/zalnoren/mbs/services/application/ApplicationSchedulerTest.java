/*
 * Checks that the static ApplicationScheduler.addSchedule passes all six of its arguments
 * unchanged to addScheduleSpecific and returns whatever that method returns.
 */
package com.zalnoren.mbs.services.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.osgi.service.application.ScheduledApplication;

import testing.Fake;

public class ApplicationSchedulerTest {

	@Test
	public void addScheduleForwardsToTheProvidersInstance() throws Exception {
		ScheduledApplication scheduled = Fake.of(ScheduledApplication.class, (p, m, a) -> null);
		// A one-slot array lets the anonymous subclass record the arguments, because an inner
		// class can capture only effectively final locals.
		Object[][] received = new Object[1][];
		// Constructing the anonymous subclass is the only step the test takes to make it the
		// target of the later static call.
		new ApplicationScheduler() {
			@Override
			protected ScheduledApplication addScheduleSpecific(String scheduleID, String applicationPID, Map argumentMap,
					String topic, String eventFilter, boolean recurring) {
				received[0] = new Object[] {scheduleID, applicationPID, argumentMap, topic, eventFilter, recurring};
				return scheduled;
			}
		};
		Map<String, Object> args = Collections.singletonMap("k", "v");
		assertSame(scheduled, ApplicationScheduler.addSchedule("s1", "app.A", args, "t/*", "(a=1)", true));
		assertArrayEquals(new Object[] {"s1", "app.A", args, "t/*", "(a=1)", true}, received[0]);
	}
}
