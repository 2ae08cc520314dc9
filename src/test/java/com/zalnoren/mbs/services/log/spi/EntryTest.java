/*
 * Checks that Entry maps level numbers 0 to 5 onto LogLevel AUDIT through TRACE, and that each new
 * Entry takes the next sequence number.
 */
package com.zalnoren.mbs.services.log.spi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.osgi.service.log.LogLevel;

public class EntryTest {

	@Test
	public void mapsLevelsAndNumbersEntriesInCreationOrder() {
		LogLevel[] expected = {LogLevel.AUDIT, LogLevel.ERROR, LogLevel.WARN, LogLevel.INFO, LogLevel.DEBUG, LogLevel.TRACE};
		Entry first = new Entry("test", null, null, 0, "m", null);
		for (int level = 0; level < expected.length; level++) {
			Entry entry = new Entry("test", null, null, level, "m", null);
			assertEquals(expected[level], entry.getLogLevel());
			// The entries made in this loop follow first, so level 0 gets first plus 1 and level 5
			// gets first plus 6.
			assertEquals(first.getSequence() + level + 1, entry.getSequence());
		}
	}
}
