/*
 * Base of loggers: log builds a LogEntry, and subclasses decide in entry where it goes.
 */
package com.zalnoren.util.log;

public abstract class Logger {

	/**
	 * @param level one of the LogService LOG_* levels
	 */
	public void log(int level, String message, Throwable throwable) {
		entry(new LogEntry(level, message, throwable));
	}

	protected abstract void entry(LogEntry entry);
}
