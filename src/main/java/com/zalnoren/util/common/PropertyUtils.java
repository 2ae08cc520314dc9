/*
 * Reads settings from the framework properties, or from the system properties when no bundle
 * context is at hand.
 */
package com.zalnoren.util.common;

import org.osgi.framework.BundleContext;

public final class PropertyUtils {

	private PropertyUtils() {
	}

	/**
	 * @param context the context whose framework properties are read; null reads the system
	 *        properties
	 * @return the property's value, or def when it is not set
	 */
	public static String getProperty(BundleContext context, String key, String def) {
		String value = (context != null) ? context.getProperty(key) : System.getProperty(key);
		return (value != null) ? value : def;
	}
}
