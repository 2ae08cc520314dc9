/*
 * The clock used for event times and timeouts.
 */
package com.zalnoren.util.time;

public final class Time {

	private Time() {
	}

	/**
	 * @return the current time in milliseconds
	 */
	public static long getTick() {
		return System.currentTimeMillis();
	}
}
