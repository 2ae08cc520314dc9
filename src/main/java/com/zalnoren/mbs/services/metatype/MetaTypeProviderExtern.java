/*
 * Extends MetaTypeProvider and Externalizable with queries for configuration object definitions
 * beyond a single provider's own. The queries can target a single bundle ID, list the bundles that
 * have such definitions, or return them all. hasMetadata checks a given metadata type for a
 * bundle. Two constants name the metadata type and version keys.
 */
package com.zalnoren.mbs.services.metatype;

import com.zalnoren.util.io.Externalizable;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.MetaTypeProvider;
import org.osgi.service.metatype.ObjectClassDefinition;

/**
 * The interface represents the MetaTypeProviderExtern object, which is the
 * major extension to the set of abstracts provided by MetaTypeProvider.
 * The MetaTypeProviderExtern supports the querying of the meta data
 * belonging to bundles other that the bundle containing the
 * MetaTypeProviderExtern parent.
 */
@ProviderType
public interface MetaTypeProviderExtern extends MetaTypeProvider, Externalizable {
  
  public static final String METADATA_TYPE = "metadata.type";
  public static final String METADATA_VERSION = "metadata.version";
  
  ObjectClassDefinition[] getConfigurationObjects(String this_param);
  /**
   * The same query as getConfigurationObjects, narrowed to one bundle by its ID.
   */
  ObjectClassDefinition[] getConfigurationObjectsFor(String this_param, long nbundleID);
  long[] getBundlesWithConfigurationObjects(String this_param);
  ObjectClassDefinition[] getAllConfigurationObjects(String this_param);
  boolean hasMetadata(String metadataType, long nbundleID);
}
