package com.zalnoren.mbs.services.log.spi;

import java.io.File;
import java.io.IOException;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Appender for serializing Entry object into used media (files, button etc). 
 *
 * @ConsumerType
 */
@ConsumerType
public interface LogEntryAppender {
  
  /**
   * Make a serialization output for this log entry.
   * @param logEntry - log entry to be stored
   * @param logContext - context of the log message
   */
  public void append(Entry logEntry, Object logContext);
  
  
  /**
   * Send the contents of current log files.
   * @return array with transferred files
   * @throws IOException Error while disk reading occurs.
   */
  public File[] getLogFiles() throws IOException;
  
}
