/*
 * Contract for a source of provisioning data. init receives the OSGi ProvisioningService, from
 * which the implementation can read what it needs, and returns a Dictionary or throws on failure.
 * After that, get answers lookups by key and returns an untyped Object, so callers cast the result
 * to the type they expect. The string constants name property keys that implementations and
 * callers share.
 */
package com.zalnoren.mprm.gateway.provisioning;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.provisioning.ProvisioningService;

/**
 * Interface to be implemented to provide provisioning information.<p>
 * An implementation of this interface could be specified with the "InfoProvider" key.
 * For instance "InfoProvider"="provider_class" <p>
 * 
 * An implementation can have 2 variations:
 * <ul>
 * <li> ProvisioningInfoProvider - implementation which is capable to handle 
 * more than 1 devices </li>
 * <li> DeviceInfoProvider - implementation which is capable to handle only
 * 1 device </li>
 * </ul>
 * For MIXED implementation single device info provider should be wrapped and 
 * registered extenting the classes:
 * com.zalnoren.mprm.gateway.provisioning.handler.MixedInfoProvider and
 * com.zalnoren.mprm.gateway.provisioning.handler.SingleDeviceInfoProvider.
 * <p>
 * When specifying them, the same rules for multiple/single device info providers still hold:
 * <p>
 * MixedInfoProvider - ServiceProperties: "InfoProvider"="provider_class"
 * SingleDeviceInfoProvider - ServiceProperties: "InfoProvider"="provider_class" and 
 *                            "MultiDeviceInfoProvider"="false"
 *                            
 */
@ProviderType 
public interface ProvisioningInfoProvider {
    
    /**
     * Interface fields are static and final whatever modifiers are written, so these keys are
     * compile-time constants inlined into callers.
     */
    public static final String MANAGER_URL = "prm.manager.url";
    /**
     * Same kind of shared dotted key as MANAGER_URL; callers look values up by this exact string.
     */
    public static final String GM_HOST     = "prm.gm.host";
    /**
     * Used provider names in the data sesiion (string separated by ';')
     */
    public static final String PROVIDERS = "PrvInfo-Providers";

    /**
     * Initialized with the provisioning service (prvSrvcBnd) from which the provider can get {dmtInfo, deviceId}
     * @param prvSrvcBnd the provisioning service
     * @throws Exception
     */
    public Dictionary init(ProvisioningService prvSrvcBnd) throws Exception;

    /**
     * Expected input (for the supported major and minor versions)
     * major - {RootNode, DeviceType}
     * minor - info {RootId, HOST, PORT, Session}
     * @param key the requested key
     * @return Object
     */
    public Object get(Object key);
  
}
