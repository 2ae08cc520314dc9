/*
 * Runs framework calls and PrivilegedDispatcher operations with the permissions of this code
 * rather than those of its callers.
 */
package com.zalnoren.util.security;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Dictionary;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class SecurityUtil {

	/**
	 * Type codes for the framework dispatcher; GET_SERVICE is handled by its default branch.
	 */
	private static final int REGISTER_SERVICE = 0;
	private static final int GET_SERVICE_REFERENCES = 1;
	private static final int GET_SERVICE = 2;

	/**
	 * When true, actions run directly while no security manager is installed.
	 */
	private final boolean checkSecurityManager;

	/**
	 * Takes the bundle context from arg4 in every branch; arg1 to arg3 carry the call's own inputs
	 * in order.
	 */
	private final PrivilegedDispatcher framework = new PrivilegedDispatcher() {
		public Object dispatchPrivileged(int type, Object arg1, Object arg2, Object arg3, Object arg4)
				throws Exception {
			BundleContext context = (BundleContext) arg4;
			switch (type) {
			case REGISTER_SERVICE:
				return context.registerService((String) arg1, arg2, (Dictionary) arg3);
			case GET_SERVICE_REFERENCES:
				return context.getServiceReferences((String) arg1, (String) arg2);
			// Reached by GET_SERVICE and by any other type code, which is then also treated as
			// getService.
			default:
				return context.getService((ServiceReference) arg1);
			}
		}
	};

	/**
	 * Without the flag, every action goes through AccessController, whether or not a security
	 * manager is installed.
	 */
	public SecurityUtil() {
		this(false);
	}

	/**
	 * @param checkSecurityManager if true, actions are run as privileged only while a security
	 *        manager is installed, and directly otherwise
	 */
	public SecurityUtil(boolean checkSecurityManager) {
		this.checkSecurityManager = checkSecurityManager;
	}

	public Object doPrivileged(PrivilegedDispatcher dispatcher, int type, Object arg1) throws Exception {
		return doPrivileged(dispatcher, type, arg1, null, null, null);
	}

	public Object doPrivileged(PrivilegedDispatcher dispatcher, int type, Object arg1, Object arg2)
			throws Exception {
		return doPrivileged(dispatcher, type, arg1, arg2, null, null);
	}

	public ServiceRegistration registerService(String clazz, Object service, Dictionary properties,
			BundleContext context) throws Exception {
		return (ServiceRegistration) doPrivileged(framework, REGISTER_SERVICE, clazz, service, properties, context);
	}

	public ServiceReference[] getServiceReferences(String clazz, String filter, BundleContext context)
			throws Exception {
		return (ServiceReference[]) doPrivileged(framework, GET_SERVICE_REFERENCES, clazz, filter, null, context);
	}

	public Object getService(ServiceReference reference, BundleContext context) throws Exception {
		return doPrivileged(framework, GET_SERVICE, reference, null, null, context);
	}

	/**
	 * Runs the dispatcher; an exception it throws reaches the caller unwrapped.
	 */
	@SuppressWarnings("removal")
	private Object doPrivileged(final PrivilegedDispatcher dispatcher, final int type, final Object arg1,
			final Object arg2, final Object arg3, final Object arg4) throws Exception {
		// With the flag set and no security manager, the dispatcher is called directly.
		if (checkSecurityManager && System.getSecurityManager() == null) {
			return dispatcher.dispatchPrivileged(type, arg1, arg2, arg3, arg4);
		}
		try {
			return AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
				public Object run() throws Exception {
					return dispatcher.dispatchPrivileged(type, arg1, arg2, arg3, arg4);
				}
			});
		} catch (PrivilegedActionException e) {
			// AccessController wraps only checked exceptions; unwrapping them here makes both
			// kinds reach the caller unchanged.
			throw e.getException();
		}
	}
}
