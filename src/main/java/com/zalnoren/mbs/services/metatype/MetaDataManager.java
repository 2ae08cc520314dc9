package com.zalnoren.mbs.services.metatype;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.Bundle;

/**
 * The management service for the meta type repository.
 * Provides access to all resources provided by all bundles containing metatype entries.
 * 
 * @ProviderType
 */
@ProviderType
public interface MetaDataManager {
  
  /**
   * Identifier of the standard MetaType interface, according to OSGi specification.
   */
  public static final int TYPE_OSGI    = 0;
  
  /**
   * Identifier of the proprietary MetaType interface.
   */
  public static final int TYPE_ZALNOREN = 1;
  
  /**
   * Retrieves the ID of the bundle that supplies the MetaType information for a given PID.
   * 
   * @param pid the PID of the components, for which MetaType information is requested
   * 
   * @return the ID of the bundle that supplies the MetaType information.
   * 
   * @throws IOException if corresponding metatype information not found 
   */
  public long getProvidingBundle(String pid) throws IOException;
  
  /**
   * Retrieves an aggregated MetaTypeProvider for the specified locale.
   * 
   * @param locale the locale for getting of a proper meta type provider
   * 
   * @return the aggregated meta type provider
   * @throws Exception errors like IllegalStateException...
   */
  public MetaTypeProviderExtern getAggregatedMetaTypeProvider(String locale) throws Exception;
  
  /**
   * Retrieves a MetaTypeProvider for the specified PID.
   * 
   * @param pid the PID for which the MetaTypeProvider is requested
   * @param isLocalized true if the bundle provides localized metatypes or not.
   * 
   * @return the MetaTypeProvider for the specified PID
   * 
   * @throws IOException if corresponding metatype information not found 
   */
  public MetaTypeProviderExtern getMetaTypeProvider(String pid, boolean isLocalized) throws IOException;
  
  /**
   * Provides access to resource containing metatype XML definitions.
   * 
   * @param path of requested XML
   * 
   * @throws IOException if the requested XML is not found
   * 
   * @return {@link InputStream} over metadata XML 
   */
  public InputStream getMetaTypeProviderXML(String path) throws IOException;
  
  /**
   * Provides access to any resource from the metatype repository.
   * 
   * @param path of requested resource
   * 
   * @throws IOException if the requested URL is not found
   * 
   * @return URL to the requested resource 
   */
  public URL getMetaTypeProviderResource(String path) throws IOException;
  
  /**
   * Retrieves the PIDs for which a bundle with a specified ID provides MetaTypeInformation. 
   * The bundle ID can be obtained by calling getProvidingBundle(pid).
   * 
   * @param bid ID of the bundle, for which PIDs requested
   * 
   * @return an String array with the PIDs
   */
  public String[] getMetaTypeProvidedPids(long bid);

  /**
   * Retrieves the factory PIDs for which a bundle with a specified ID provides MetaTypeInformation. 
   * The bundle ID can be obtained by calling getProvidingBundle(pid).
   * 
   * @param bid ID of the bundle, for which factory PIDs requested
   * 
   * @return an String array with the factory PIDs
   */
  public String[] getMetaTypeProvidedFactoryPids(long bid);
  
  /**
   * Retrieves localized PIDs of the meta data for given bundle.
   * 
   * @param bid ID of the bundle, for which PIDs requested
   * @param locales - array containing locales for which PIDs are searched. If array does not
   * contain element with empty string ("") search must be performed for default locale
   * 
   * @return a String[] array with the PIDs or null if not found
   */
  public String[] getMetaTypeProvidedPids(long bid, String[] locales);
  
  /**
   * Retrieves the version of the MetaType interface implemented by the MetaTypeProvider identified by the specified PID.
   * 
   * @param pid the PID of the MetaTypeProvider. Managed Service PIDs resolved via their Managed Service Factory.
   * 
   * @return the version of the MetaType interface for the identified MetaTypeProvider
   */
  public String getMetaTypeProviderVersion(String pid);

  /**
   * Adds a MetaDataListener. After this call, the listener will receive change events for meta data.
   * 
   * @param listener the listener to add
   * @param pids    the pids for which the listener will be notified
   */
  public void addMetaDataListener(MetaDataListener listener, String[] pids);
  
  /**
   * Removes a MetaTypeListener.
   * The listener will not longer receive change events for meta data.
   * 
   * @param listener the listener to remove
   */
  public void removeMetaDataListener(MetaDataListener listener);
  
  /**
   * Delete metadata from list of bundles.
   * 
   * @param bids - the identifiers of the bundles to process
   * @throws IOException if the metadata cannot be deleted
   */
  public void deleteBundleData(long[] bids) throws IOException;
  
  /**
   * Update metadata from bundle location.
   * 
   * @param bundle - the bundle to process
   */
  public void updateBundleData(Bundle bundle);
  
}
