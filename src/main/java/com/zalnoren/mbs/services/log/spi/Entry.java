/*
 * Implements the OSGi LogEntry as the record of one log message. Construction captures the logger
 * name, bundle, service reference, level, message, exception and whether the level is enabled. It
 * also stamps the current wall-clock time and takes a sequence number from a class-wide counter.
 * Getters expose these values. setTimestamp is the only public method shown that changes a field
 * after construction, and it replaces the construction time. The counter gives entries a creation
 * order that does not depend on timestamps, which can repeat or be overwritten.
 */
package com.zalnoren.mbs.services.log.spi;

import java.util.concurrent.atomic.AtomicLong;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogLevel;
import org.osgi.service.log.LogService;

/**
 * Entry class holds information about single log message.
 */	
public class Entry implements LogEntry {
  
  /**
   * Shared by every Entry instance of this class, because both constructors end in the one that
   * increments it. getAndIncrement is atomic, so entries built at the same time on different
   * threads still get distinct numbers, starting at 0.
   */
  private static final AtomicLong GLOBAL_COUNTER = new AtomicLong(0);

  /**
   * Sequence number taken from GLOBAL_COUNTER at construction. It still orders two entries that
   * carry the same millisecond time.
   */
  protected long counter;
  protected final Bundle bundle;
  protected final ServiceReference reference;
  protected final int level;
  protected final String message;
  protected final Throwable exception;
	
  /**
   * Not final: the constructor sets it to System.currentTimeMillis(), and setTimestamp can replace
   * it later.
   */
  protected long time;
  protected final String loggerName;

  /**
   * False when the entry was created for a level that is disabled for its bundle.
   */
  private boolean isLevelEnabled;

  /**
   * Name of the thread that created the entry.
   */
  private final String threadInfo = Thread.currentThread().getName();
	
  /**
   * Create a new log entry with the given parameter.
   * @param loggerName      - name of the logger 
   * @param bundle          - bundle generated this log entry
   * @param reference       - service reference
   * @param logLevel        - severity of this message
   * @param message         - human readable string describing the condition
   * @param exception       - the exception that reflects the condition
   */
  public Entry(String loggerName, Bundle bundle, ServiceReference reference, int logLevel, String message, Throwable exception) {
    // Delegates with levelEnabled set to true, so entries built through this constructor always
    // report the level as enabled.
    this(loggerName, bundle, reference, logLevel, message, exception, true);
  }

  /**
   * Create a new log entry with the given parameter.
   * @param loggerName      - name of the logger 
   * @param bundle          - bundle generated this log entry
   * @param reference       - service reference
   * @param logLevel        - severity of this message
   * @param message         - human readable string describing the condition
   * @param exception       - the exception that reflects the condition
   * @param levelEnabled    - if false the log level is disabled for the bundle
   */
  public Entry(String loggerName, Bundle bundle, ServiceReference reference, int logLevel, String message, Throwable exception, boolean levelEnabled) {
    this.loggerName = loggerName;
    this.time = System.currentTimeMillis();
    this.bundle = bundle;
    this.reference = reference;
    this.level = logLevel;
    this.message = message;
    this.exception = exception;
    this.isLevelEnabled = levelEnabled;
    // Each construction consumes exactly one number; for example, the third Entry created gets 2.
    this.counter = GLOBAL_COUNTER.getAndIncrement();
  }
  
  /**
   * Sets a timestamp.
   * 
   * @param time - the timestamp
   */
  public void setTimestamp(long time){
    // Only the time changes here; the counter keeps its original value, so time order and counter
    // order can then differ.
    this.time = time;
  }
	
  /**
   * The bundle that created this log entry. 
   * 
   * @return the bundle that created this log entry
   */
  public Bundle getBundle(){
    return this.bundle;
  }

  /**
   * @return the service reference for the service 
   * that created this log entry. 
   */
  public ServiceReference getServiceReference(){
    return this.reference;
  }

  /* (non-Javadoc)
   * @see org.osgi.service.log.LogEntry#getLevel()
   */
  public int getLevel(){
    return this.level;
  }

  /* (non-Javadoc)
   * @see org.osgi.service.log.LogEntry#getMessage()
   */
  public String getMessage(){
    return this.message;
  }

  /* (non-Javadoc)
   * @see org.osgi.service.log.LogEntry#getException()
   */
  public Throwable getException(){
    return this.exception;
  }

  /* (non-Javadoc)
   * @see org.osgi.service.log.LogEntry#getTime()
   */
  public long getTime(){
    return this.time;
  }
	
  /**
   * @return the name of the logger. 
   */
  public String getLoggerName() {
    return this.loggerName;
  }

  /**
   * @return if log level is enabled.
   */
  public boolean isLevelEnabled() {    
    return this.isLevelEnabled;
  }
  
  /**
   * Exposes the creation sequence number, as getSequence does.
   */
  public long getCounter() {
    return counter;
  }

  /* (non-Javadoc)
   * @see org.osgi.service.log.LogEntry#getLogLevel()
   */
  public LogLevel getLogLevel() {
    switch (level) {
      case LogService.LOG_ERROR: return LogLevel.ERROR;
      case LogService.LOG_WARNING: return LogLevel.WARN;
      case LogService.LOG_INFO: return LogLevel.INFO;
      case LogService.LOG_DEBUG: return LogLevel.DEBUG;
      default: return level < LogService.LOG_ERROR ? LogLevel.AUDIT : LogLevel.TRACE;
    }
  }

  public String getThreadInfo() {
    return threadInfo;
  }

  /**
   * @return the creation sequence number, as getCounter.
   */
  public long getSequence() {
    return counter;
  }

  /**
   * @return null, since the place in the code that logged is not recorded.
   */
  public StackTraceElement getLocation() {
    return null;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString(){
    // The service reference and the counter are left out of this text.
    return "Entry [loggerName=" + this.loggerName + ", level=" + level + ", " + "time=" + time + ", " + "message=" + message + 
           ", " + "exception=" + exception + ", " + "bundle=" + this.bundle + ']';
  }
	
}
