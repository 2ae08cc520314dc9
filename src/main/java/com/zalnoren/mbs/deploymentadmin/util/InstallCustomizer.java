package com.zalnoren.mbs.deploymentadmin.util;

import java.io.InputStream;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.Bundle;

/**
 * The DP's bundles install/uninstall policy is customizable. The DA installation
 * is provisioned for this such as when installing
 * a fixpack or bundle, which is already installed, the system bundle's manager is possibly able to find the
 * requested bundle in its cache and to handle the situation without necessity for new downloading.
 * 
 * This interface must be implemented by the customizer, which need to perform the bundle installation.
 */
@ConsumerType
public interface InstallCustomizer
{
  /**
   * Installs bundle from stream and sets its start level according to Bundle
   * Start-Level provided. Should return installed bundle.<br>
   * <br>
   * 
   * @param stream
   * @param localizationName
   * @return Installed bundle
   * @throws Exception when install problems occur.
   */
  public abstract Bundle performBundleInstall(InputStream stream,String localizationName) throws Exception;

  /**
   * Uninstalls bundle.
   * 
   * @param b
   * @throws Exception when uninstall fails.
   */
  public void performBundleUninstall(Bundle b) throws Exception;
}
