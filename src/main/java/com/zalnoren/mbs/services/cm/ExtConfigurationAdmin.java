/*
 * Extends the standard ConfigurationAdmin contract with several additions: lookups by exact PID or
 * factory PID, creation of configurations flagged as non-persistent, factory configurations with a
 * caller-chosen PID, and calls that create or fetch a configuration together with its initial
 * properties. As a provider type, it is implemented by the configuration service and only called
 * by consumers.
 */
package com.zalnoren.mbs.services.cm;

import java.io.IOException;
import java.util.Dictionary;
import java.util.List;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

@ProviderType
public interface ExtConfigurationAdmin extends ConfigurationAdmin {
    Configuration findConfiguration(String persistentId);

    List<Configuration> findFactoryConfigurations(String factoryPid);

    void setNonPersistent(String pid) throws IOException;

    Configuration createFactoryConfigurationWithPid(String factoryPid, String pid) throws IOException;

    Configuration createFactoryConfigurationWithPid(String factoryPid, String pid, String location) throws IOException;

    Configuration createNonPersistentConfiguration(String persistentId) throws IOException;

    Configuration createNonPersistentFactoryConfiguration(String factoryPid) throws IOException;

    Configuration createNonPersistentFactoryConfiguration(String factoryPid, String pid) throws IOException;

    Configuration[] listNonPersistentConfigurations(String filter) throws InvalidSyntaxException, IOException;

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must be ready for null.
     */
    Boolean isPersistent(String persistentId) throws IOException;

    Configuration getAndInitializeConfiguration(String pid, String location, Dictionary<String, Object> properties)
            throws IOException;

    boolean createAndInitializeConfiguration(String pid, String location, Dictionary<String, Object> properties)
            throws IOException;
}
