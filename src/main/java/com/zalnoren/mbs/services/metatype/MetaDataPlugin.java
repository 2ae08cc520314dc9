package com.zalnoren.mbs.services.metatype;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * MetaDataPlugin is the interface that intend be used as the predecessor of the base interfaces for all
 * services that plug application specific meta data to {@link MetaDataManager}
 * 
 * @ConsumerType
 */
@ConsumerType
public interface MetaDataPlugin {

  /**
   * MetaDataPlugin group String
   */
  public final static String METADATA = "MetaData";
  
  /**
   * Checks if a given pid's AD is already provide by metatype.
   * It is recommended one plug-in to process all pids provided by the plug-in.
   * 
   * @param pid the pid to check
   * 
   * @return true if the AD is already provided by the metatype or false otherwise
   */
  public boolean processed(String pid);
  
}
