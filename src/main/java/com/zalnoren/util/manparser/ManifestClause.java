/*
 * One clause of a manifest header: its paths (package or bundle names), attributes (name=value)
 * and directives (name:=value). Also tells whether a capability satisfies a requirement.
 */
package com.zalnoren.util.manparser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;

public class ManifestClause {

	final List<String> paths = new ArrayList<String>(1);
	final Map<String, Object> attributes = new HashMap<String, Object>();
	final Map<String, String> directives = new HashMap<String, String>();

	/**
	 * @return true when the capability's attributes match the requirement's filter directive, or
	 *         the requirement has no filter
	 */
	public static boolean match(Requirement requirement, Capability capability) {
		String filter = requirement.getDirectives().get("filter");
		if (filter == null) {
			return true;
		}
		try {
			return FrameworkUtil.createFilter(filter).matches(capability.getAttributes());
		} catch (InvalidSyntaxException e) {
			return false;
		}
	}

	/**
	 * Splits a header value into clauses, e.g. "a.b;c.d;version=1.0,e.f;resolution:=optional".
	 */
	static List<ManifestClause> parse(String header) throws InvalidManifestException {
		List<ManifestClause> clauses = new ArrayList<ManifestClause>();
		if (header == null) {
			return clauses;
		}
		for (String text : split(header, ',')) {
			ManifestClause clause = new ManifestClause();
			for (String part : split(text, ';')) {
				int eq = part.indexOf('=');
				if (eq == -1) {
					clause.paths.add(part);
				} else if (eq > 0 && part.charAt(eq - 1) == ':') {
					clause.directives.put(part.substring(0, eq - 1).trim(), unquote(part.substring(eq + 1)));
				} else {
					clause.attributes.put(part.substring(0, eq).trim(), unquote(part.substring(eq + 1)));
				}
			}
			if (clause.paths.isEmpty()) {
				throw new InvalidManifestException("Missing name in clause: " + text);
			}
			clauses.add(clause);
		}
		return clauses;
	}

	/**
	 * Splits at each separator outside double quotes, dropping empty parts.
	 */
	private static List<String> split(String text, char separator) throws InvalidManifestException {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() && text.charAt(i) == '"') {
				quoted = !quoted;
			} else if (i == text.length() || (!quoted && text.charAt(i) == separator)) {
				String part = text.substring(start, i).trim();
				if (part.length() > 0) {
					parts.add(part);
				}
				start = i + 1;
			}
		}
		if (quoted) {
			throw new InvalidManifestException("Unbalanced quotes: " + text);
		}
		return parts;
	}

	private static String unquote(String value) {
		value = value.trim();
		if (value.length() > 1 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
