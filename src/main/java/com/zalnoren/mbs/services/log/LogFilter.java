package com.zalnoren.mbs.services.log;

import java.util.Enumeration;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.log.LogEntry;

/**
 * Service for filtering requests for log entries.
 * 
 * @ProviderType
 */
@ProviderType
public interface LogFilter{

  /**
   * Filters the log entries by their time stamps.
   * 
   * @param from - start timems expressed as long.
   * @param to - end time ms expressed as long.
   * 
   * @return - enumeration with requested log entries
   */
  public Enumeration<LogEntry> getLogsByTime(long from, long to);

  /**
   * Filters the log entries by their ids.
   * 
   * @param id - log ID
   * 
   * @return - enumeration with requested log entries
   */
  public Enumeration<LogEntry> getLogsById(long id);

}
