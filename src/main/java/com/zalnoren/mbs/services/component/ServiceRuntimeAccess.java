package com.zalnoren.mbs.services.component;

import org.osgi.annotation.versioning.ProviderType;

/**
 * <code>ServiceRuntimeAccess</code> specifies additional functionality for
 * <code>ServiceRuntime</code> service, that controls <code>Component</code>
 * resolving mechanism.
 */
@ProviderType
public interface ServiceRuntimeAccess {

	/**
	 * Enable Component Resolving mode. Iff this is the first request for
	 * enabling Component Resolving for the bundle, Component Resolving will be
	 * enabled for this bundle.
	 * 
	 * @throws SecurityException -
	 *             if the caller does not have
	 *             <code>ServicePermission(ComponentManager.SERVICE_RUNTIME,REGISTER)</code>
	 *             and the Java Runtime Environment supports permissions.
	 * 
	 * 
	 */
	void enableComponentResolving();

	/**
	 * Disable Component Resolving for this bundle. If no requests to enable
	 * Component Resolving for the bundle exist, nothing will be done. If there
	 * are multiple requests to enable Component Resolving, it will not be
	 * disabled.
	 * 
	 * @throws SecurityException -
	 *             if the caller does not have
	 *             <code>ServicePermission(ComponentManager.SERVICE_RUNTIME,REGISTER)</code>
	 *             and the Java Runtime Environment supports permissions.
	 * 
	 */
	void disableComponentResolving();

	/**
	 * Return information about the mode of Component Resolving for the
	 * bundle whose bundle context is used by the caller of this method.
	 * 
	 * @return <code>true</code> if mode is enabled, <code>false</code>
	 *         otherwise.
	 * 
	 * @throws SecurityException -
	 *             if the caller does not have
	 *             <code>ServicePermission(ComponentManager.SERVICE_RUNTIME,REGISTER)</code>
	 *             and the Java Runtime Environment supports permissions.
	 * 
	 * 
	 */
	boolean isComponentResolvingEnabled();

}
