/*
 * Persists and reloads provisioning information as a Dictionary; both operations may throw.
 */
package com.zalnoren.mprm.gateway.provisioning;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;

/*
 * Interface to be implemented to provide a storage for used Provisioning Info.
 * Serialized Dictionary object will be passed
 */
@ProviderType 
public interface ProvisioningStorage {
    /**
     * Returns what a previous store call saved.
     */
    Dictionary getStoredInfo() throws Exception;
    void store(Dictionary statuses) throws Exception;
}
