/*
 * Base of the Messages classes: loads an optional properties file over their text fields and
 * fills numbered {n} placeholders in a text.
 */
package com.zalnoren.util.propertiesfile;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

public class NLS {

	protected NLS() {
	}

	/**
	 * Loads bundleName (dots read as slashes, ".properties" added) through the class's loader and
	 * sets each public static non-final String field whose name is a key in it. Fields keep their
	 * own texts when the file or a key is missing.
	 */
	public static void initializeMessages(String bundleName, Class clazz) {
		InputStream in = clazz.getClassLoader() == null ? null
				: clazz.getClassLoader().getResourceAsStream(bundleName.replace('.', '/') + ".properties");
		if (in == null) {
			return;
		}
		Properties texts = new Properties();
		try {
			try {
				texts.load(in);
			} finally {
				in.close();
			}
			Field[] fields = clazz.getFields();
			for (int i = 0; i < fields.length; i++) {
				int mod = fields[i].getModifiers();
				String text = texts.getProperty(fields[i].getName());
				if (text != null && Modifier.isStatic(mod) && !Modifier.isFinal(mod)
						&& fields[i].getType() == String.class) {
					fields[i].set(null, text);
				}
			}
		} catch (IOException e) {
			// the texts given in the class stay
		} catch (IllegalAccessException e) {
			// the texts given in the class stay
		}
	}

	/**
	 * Replaces each {n} in pattern by String.valueOf(args[n]); other text, quotes included, is
	 * kept as it is.
	 */
	public static String fmt(String pattern, Object... args) {
		StringBuilder out = new StringBuilder(pattern.length() + 16);
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			int close = c == '{' ? pattern.indexOf('}', i) : -1;
			if (close > i + 1) {
				try {
					int n = Integer.parseInt(pattern.substring(i + 1, close));
					if (n >= 0 && n < args.length) {
						out.append(String.valueOf(args[n]));
						i = close + 1;
						continue;
					}
				} catch (NumberFormatException e) {
					// not a placeholder
				}
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}
}
