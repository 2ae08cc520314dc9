/*
 * Helpers for DMT node paths and for turning the text of a device description into DmtData.
 */
package com.zalnoren.util.dmt;

import java.util.Base64;

import org.osgi.service.dmt.DmtData;
import org.osgi.service.dmt.Uri;

public final class DmtUtils {

	private DmtUtils() {
	}

	/**
	 * @return parent and name joined by '/', or parent alone when name is null
	 */
	public static String getFullPath(String parent, String name) {
		return (name == null) ? parent : parent + '/' + name;
	}

	/**
	 * @return true when name is one valid URI segment other than "." and ".."
	 */
	public static boolean isNodeNameValid(String name) {
		if (name.length() == 0 || ".".equals(name) || "..".equals(name) || !Uri.isValidUri(name)) {
			return false;
		}
		return Uri.toPath(name).length == 1;
	}

	/**
	 * Converts value into a DmtData of the given format.
	 *
	 * @throws IllegalArgumentException if the format is not a single known one or the value does
	 *         not fit it
	 */
	public static DmtData getData(String value, int format) {
		switch (format) {
		case DmtData.FORMAT_STRING:
			return new DmtData(value);
		case DmtData.FORMAT_INTEGER:
			return new DmtData(Integer.parseInt(value));
		case DmtData.FORMAT_BOOLEAN:
			return new DmtData(Boolean.valueOf(value).booleanValue());
		case DmtData.FORMAT_BINARY:
			return new DmtData(Base64.getDecoder().decode(value));
		case DmtData.FORMAT_XML:
			return new DmtData(value, DmtData.FORMAT_XML);
		case DmtData.FORMAT_NULL:
			return DmtData.NULL_VALUE;
		case DmtData.FORMAT_NODE:
			return new DmtData((Object) null);
		default:
			throw new IllegalArgumentException(Messages.DEFAULT_VALUE_INVAL_FORMAT);
		}
	}
}
