package com.zalnoren.mbs.services.metatype;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Listener for receiving meta data change notifications.
 * The listener will be notified if a metatype provider is changed.
 *
 * @ConsumerType
 */
@ConsumerType
public interface MetaDataListener {

  /**
   * Event type: The metatype provider has been added.
   */
  public final static int ADDED = 0;
  
  /**
   * Event type: The metatype provider has been removed.
   */
  public final static int REMOVED = 2;
  
  /**
   * Event type: The metatype provider has been changed.
   */
  public final static int UPDATED = 4;
  
  /**
   * Event source type - XML Metadata
   */
  public final static int SOURCE_XML = 0;
  
  /**
   * Event source type - Service Metadata
   */
  public final static int SOURCE_SERVICE = 2;
  
  /**
   * Receive notification that a metatype provider is changed.
   * @param type the event type.
   * @param bid ID of the bundle with the changed meta data
   * @param pid PID of the changed meta data
   * @param factoryPid factory PID of the changed meta data or null if managed pid
   * @param url the URL of the data provider or null if service metadata.
   * @param source the source of the data (either {@link #SOURCE_XML} or {@link #SOURCE_SERVICE})
   */
  public void metaDataChanged(int type, long bid, String pid, String factoryPid, String url, int source);
}
