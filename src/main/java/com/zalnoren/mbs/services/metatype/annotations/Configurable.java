/*
 * Turns configuration strings into constants of enum types, loading the enum class by name,
 * either from this library's class loader or from a given bundle.
 */
package com.zalnoren.mbs.services.metatype.annotations;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.service.cm.ConfigurationException;

public final class Configurable {

	private Configurable() {
	}

	/**
	 * @return the constant of the enum class named value, or of defaultValue when value is null;
	 *         null when both are null
	 * @throws ConfigurationException naming the property if the enum has no such constant
	 */
	public static Object getEnum(Class enumClass, String property, String value, String defaultValue)
			throws ConfigurationException {
		String name = value != null ? value : defaultValue;
		if (name == null) {
			return null;
		}
		try {
			return Enum.valueOf(enumClass, name.trim());
		} catch (IllegalArgumentException e) {
			throw new ConfigurationException(property, "Unsupported " + enumClass.getName() + " value " + name);
		}
	}

	/**
	 * Loads the enum class with Class.forName.
	 *
	 * @throws IllegalArgumentException if the class can't be loaded or has no such constant
	 */
	public static Object getEnum(String className, String value) {
		Class enumClass;
		try {
			enumClass = Class.forName(className);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unsupported enum class " + className);
		}
		return convert(enumClass, value);
	}

	/**
	 * @return the constant, or null if the bundle can't load the class
	 * @throws IllegalArgumentException if the enum has no such constant
	 */
	public static Object getEnum(String className, Bundle bundle, String value) {
		Class enumClass = load(className, bundle);
		return enumClass == null ? null : convert(enumClass, value);
	}

	/**
	 * @return an array of the enum type, or null if the bundle can't load the class
	 */
	public static Object getEnumArray(String className, Bundle bundle, String[] values) {
		Class enumClass = load(className, bundle);
		if (enumClass == null) {
			return null;
		}
		Object result = Array.newInstance(enumClass, values.length);
		for (int i = 0; i < values.length; i++) {
			Array.set(result, i, convert(enumClass, values[i]));
		}
		return result;
	}

	/**
	 * @return a List of the constants, or null if the bundle can't load the class
	 */
	public static List<Object> getEnumCollection(String className, Bundle bundle, String[] values) {
		Class enumClass = load(className, bundle);
		if (enumClass == null) {
			return null;
		}
		List<Object> result = new ArrayList<Object>(values.length);
		for (int i = 0; i < values.length; i++) {
			result.add(convert(enumClass, values[i]));
		}
		return result;
	}

	private static Class load(String className, Bundle bundle) {
		try {
			Class enumClass = bundle.loadClass(className);
			return enumClass.isEnum() ? enumClass : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Object convert(Class enumClass, String value) {
		try {
			return getEnum(enumClass, "", value, null);
		} catch (ConfigurationException e) {
			throw new IllegalArgumentException(e.getReason());
		}
	}
}
