package com.zalnoren.mbs.services.log.spi;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Update Entry with custom data. 
 *
 * @ConsumerType
 */
@ConsumerType
public interface LogEntryEnhancer {
  
  /**
   * Update entries information with additional data.
   */
  public void enhance();

}
