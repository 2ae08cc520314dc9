/*
 * Checks that RandomIDGenerator with a SHA-1 digest produces ids of exactly the requested 64
 * characters, each one in 0-9, A-P or a-p, and that two calls give different ids.
 */
package com.zalnoren.mbs.services.http.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;

import org.junit.Test;

public class RandomIDGeneratorTest {

	@Test
	public void idsHaveTheRequestedLengthAndDiffer() throws Exception {
		RandomIDGenerator generator = new RandomIDGenerator(64, MessageDigest.getInstance("SHA-1"));
		String first = generator.nextId();
		assertTrue(first, first.matches("[0-9A-Pa-p]{64}"));
		assertNotEquals(first, generator.nextId());
	}
}
