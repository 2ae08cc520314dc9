package com.zalnoren.mbs.services.http;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Interface describing an alias.
 */
@ProviderType
public interface AliasProperties {

    /**
     * Returns the id of the bundle that has registered the alias.
     * @return the id of the bundle that has registered the alias.
     */
    long getBundleId();

    /**
     * Returns the alias that is used.
     * @return the alias that is used.
     */
    String getAlias();

    /**
     * Returns the resource path associated with this alias.
     * @return the resource path associated with this alias.
     */
    String getResourcePath();
}
