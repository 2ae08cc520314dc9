package com.zalnoren.mbs.services.dmt;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.permissionadmin.PermissionInfo;

/**
 * <code>DmtPrincipalPermissionAdmin</code> provides access for 
 * getting, setting and removing permissions for FW user principals. It offers 
 * the same functionality as that defined for the Conditional Permissions in 
 * <code>ConditionalPermissionAdmin</code>, but throws away all conditions 
 * except the <code>DmtPrincipalPermissionCondition</code>.
 * 
 * The implementation has to guarantee that every accessible tree agrees with 
 * the contents of this service all the time and does not contain any 
 * principals or permissions for which there is no entry in this 
 * service.
 */
@ProviderType
public interface DmtPrincipalPermissionAdmin { 

	/**
	 * Returns the permissions granted to the given principal.
	 * 
	 * @param name the Principal name for which the permissions are requested.
	 * 
	 * @return the permissions of the principal.
	 */
	PermissionInfo[] getPrincipalPermissions(String name);

	/**
	 * Sets the permissions of the given principal.
	 * 
	 * @param name the Principal name.
	 * @param info the permissions to set.
	 */
	void setPrincipalPermissions(String name, PermissionInfo[] info);

	/**
	 * Returns the names of all principals that have permissions.
	 * 
	 * @return set of all Principals for which there is an existing Permission.
	 */
	String[] getPrincipals();
}
