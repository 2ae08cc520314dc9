/*
 * Writes messages to the OSGi LogService of the given context when one is registered, and to
 * System.err otherwise.
 */
package com.zalnoren.util.ref;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

public class Log {

	private final BundleContext context;

	public Log(BundleContext context) {
		this.context = context;
	}

	public void error(String message, Throwable exception) {
		ServiceReference ref = null;
		try {
			ref = context.getServiceReference(LogService.class.getName());
		} catch (IllegalStateException e) {
			// the context is no longer valid
		}
		LogService logService = ref != null ? (LogService) context.getService(ref) : null;
		if (logService != null) {
			try {
				logService.log(LogService.LOG_ERROR, message, exception);
			} finally {
				context.ungetService(ref);
			}
			return;
		}
		System.err.println("[ERROR] " + message);
		if (exception != null) {
			exception.printStackTrace();
		}
	}
}
