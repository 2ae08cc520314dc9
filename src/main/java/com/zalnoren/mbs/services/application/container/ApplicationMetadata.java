package com.zalnoren.mbs.services.application.container;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Application matadata setteled on registering OAT.
 * 
 */
@ProviderType
public interface ApplicationMetadata {
    /**
     * Returns the application class.
     * 
     * @return the application class.
     */
    String getApplicationClass();

    /**
     * Return service references
     * 
     * @return the service references.
     */
    ApplicationServiceReference[] getServiceReferences();

    /**
     * Returns the Application class loader.
     * 
     * @return the application class loader.
     */
    ClassLoader getApplicationClassLoader();
}
