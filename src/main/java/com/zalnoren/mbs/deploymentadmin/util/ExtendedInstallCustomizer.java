package com.zalnoren.mbs.deploymentadmin.util;

import java.io.InputStream;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.Bundle;

/**
 * This extension of InstallCustomizer API is needed to allow the
 * Deployment Admin installing bundles from Deployment Packages with specific
 * version and symbolic name. Using this API, customizer can proactively check
 * for such bundle in repository and deploy it from there without the need it to
 * be downloaded again. Implementation of this API should always export
 * ExtendedInstallCustomizer along with InstallCustomizer services.
 * <p>
 * Except for this task, implementation should behave exactly like
 * InstallCustomizer.
 */
@ConsumerType
public interface ExtendedInstallCustomizer extends InstallCustomizer {

    /**
     * Installs bundle from stream and sets its start level according to Bundle
     * Start-Level provided. Should return installed bundle.<br>
     * <br>
     * <b>Important for implementers</b>:<br>
     * Before download, check if such bundle exists in repository, and if it does
     * returns it from there. Otherwise, download it from stream.
     * 
     * @param stream
     * @param symbolicName
     * @param version
     * @return Installed bundle
     * @throws Exception when install problems occur.
     */
    public abstract Bundle performDPBundleInstall(InputStream stream, String symbolicName,
                                                  String version) throws Exception;

    /**
     * Updates bundle from stream.
     * 
     * @param bundleStream
     * @param bundle
     * @throws Exception when update fails.
     */
    public void performDPBundleUpdate(InputStream bundleStream, Bundle bundle) throws Exception;

    /**
     * Uninstalls bundle.
     * 
     * @param b
     * @throws Exception when uninstall fails.
     */
    public void performDPBundleUninstall(Bundle b) throws Exception;
}
