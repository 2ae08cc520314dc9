/*
 * Runs DefaultResolveContext.findProviders0 as a privileged action: arg1 is the context and arg2
 * the requirement.
 */
package com.zalnoren.mbs.services.resolver;

import com.zalnoren.util.security.PrivilegedDispatcher;

import org.osgi.resource.Requirement;

class PD implements PrivilegedDispatcher {

	public Object dispatchPrivileged(int type, Object arg1, Object arg2, Object arg3, Object arg4) {
		return ((DefaultResolveContext) arg1).findProviders0((Requirement) arg2);
	}
}
