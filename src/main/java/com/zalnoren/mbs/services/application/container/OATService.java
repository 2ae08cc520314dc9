package com.zalnoren.mbs.services.application.container;

import java.util.Map;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.Bundle;

/**
 * OAT (OSGi Application Term) - The component that manages the binding and the execution of the service providers alltogether.
 * 
 */
@ProviderType
public interface OATService {
    /**
     * This method is used to register an application container.
     * 
     * @param appTermId identified by properties for which application container is.
     * @param definedBundle .
     * @param applicationClass class of the application.
     * @param callback .callback for notifications.
     * 
     * @return the returned ApplicationMetadata - application metadata.
     */
    ApplicationMetadata registerApplication(String appTermId, Bundle definedBundle, String applicationClass,
            ApplicationContainer callback);

    /**
     * This method is used to unregister an application container.
     * 
     * @param metadata the application metadata.
     */
    void unregisterApplication(ApplicationMetadata metadata);

    /**
     * This method must be called from application container after succesefull start of a new Application. The Properties may be
     * used for comparing the event sent with the used for searching.
     * 
     * @param metadata application metadata.
     * @param closure - application closure.
     * @param instanceId - application instance.
     * @param props .
     */
    void addInstance(ApplicationMetadata metadata, Object closure, String instanceId, Map props);

    /**
     * Removes the application instance.
     * 
     * @param metadata the metadata.
     * @param closure application.
     */
    void removeInstance(ApplicationMetadata metadata, Object closure);

    /**
     * This method must be called when an bundle with an unknown container is started.
     * 
     * @param bnd the started bundle.
     * @param domain container.
     */
    void removeBundle(Bundle bnd, ApplicationContainer domain);
}
