/*
 * Reads a bundle manifest into a resolver Resource: identity, bundle, host and package
 * capabilities from Bundle-SymbolicName and Export-Package, and package, bundle and host
 * requirements from Import-Package, Require-Bundle and Fragment-Host.
 */
package com.zalnoren.util.manparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.osgi.framework.Version;
import org.osgi.framework.VersionRange;
import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;
import org.osgi.resource.Resource;

/**
 * Only static methods: getManifestInfo parses each header with ManifestClause.parse and turns the
 * clauses into Items collected by one ManifestResource.
 */
public final class ManifestParser {

	/**
	 * Each capability stores its name under an attribute with the same key as its namespace, so a
	 * requirement filter such as "(osgi.wiring.package=a.b)" can match it.
	 */
	private static final String IDENTITY = "osgi.identity";
	private static final String PACKAGE = "osgi.wiring.package";
	private static final String BUNDLE = "osgi.wiring.bundle";
	private static final String HOST = "osgi.wiring.host";

	private ManifestParser() {
	}

	/**
	 * @param content the manifest
	 * @param strict if true, a manifest without Bundle-SymbolicName is rejected; otherwise it
	 *        gives a resource with only its package capabilities and requirements
	 * @throws InvalidManifestException if a header or version can't be parsed
	 */
	public static Resource getManifestInfo(InputStream content, boolean strict)
			throws IOException, InvalidManifestException {
		// A header that is absent gives null here, and ManifestClause.parse turns null into an
		// empty clause list.
		Attributes main = new Manifest(content).getMainAttributes();
		ManifestResource res = new ManifestResource();
		try {
			List<ManifestClause> bsn = ManifestClause.parse(main.getValue("Bundle-SymbolicName"));
			// When not strict, parsing goes on with a null name, so no identity, bundle or host
			// capability is made.
			if (strict && bsn.isEmpty()) {
				throw new InvalidManifestException("Missing Bundle-SymbolicName");
			}
			// Fragment-Host is parsed before the capabilities are built because its presence sets
			// the identity type to osgi.fragment and suppresses the bundle and host capabilities.
			List<ManifestClause> host = ManifestClause.parse(main.getValue("Fragment-Host"));
			// Only the first path of the first clause is the name; the clause's directives and
			// attributes are ignored.
			String name = bsn.isEmpty() ? null : bsn.get(0).paths.get(0);
			// Version.parseVersion gives 0.0.0 for a missing header and throws
			// IllegalArgumentException for bad text, which the catch below rewraps.
			Version version = Version.parseVersion(main.getValue("Bundle-Version"));
			if (name != null) {
				res.capability(IDENTITY, name, "version", version).attributes.put("type",
						host.isEmpty() ? "osgi.bundle" : "osgi.fragment");
				if (host.isEmpty()) {
					res.capability(BUNDLE, name, "bundle-version", version);
					res.capability(HOST, name, "bundle-version", version);
				}
			}
			// Each path of a clause gets its own capability with the clause's attributes, e.g.
			// "a;b;version=1.2" yields two capabilities, both with version 1.2.0.
			for (ManifestClause clause : ManifestClause.parse(main.getValue("Export-Package"))) {
				for (String pkg : clause.paths) {
					Item cap = res.capability(PACKAGE, pkg, "version",
							Version.parseVersion((String) clause.attributes.get("version")));
					// The copy drops "version" so the parsed Version set by capability is not
					// overwritten by the raw string.
					cap.attributes.putAll(without(clause.attributes, "version"));
					cap.directives.putAll(clause.directives);
					if (name != null) {
						cap.attributes.put("bundle-symbolic-name", name);
						cap.attributes.put("bundle-version", version);
					}
				}
			}
			// Package requirements read their range from "version"; bundle and host requirements
			// read it from "bundle-version".
			res.requirements(PACKAGE, ManifestClause.parse(main.getValue("Import-Package")), "version");
			res.requirements(BUNDLE, ManifestClause.parse(main.getValue("Require-Bundle")), "bundle-version");
			res.requirements(HOST, host, "bundle-version");
		} catch (IllegalArgumentException e) {
			throw new InvalidManifestException(e.getMessage());
		}
		return res;
	}

	/**
	 * Works on a copy so the clause's own attribute map is left unchanged.
	 */
	private static Map<String, Object> without(Map<String, Object> map, String key) {
		Map<String, Object> copy = new HashMap<String, Object>(map);
		copy.remove(key);
		return copy;
	}

	/**
	 * A capability or a requirement of a ManifestResource.
	 */
	private static final class Item implements Capability, Requirement {
		private final String namespace;
		private final Resource resource;
		/**
		 * Writable inside this class while the resource is built; outside callers only get the
		 * unmodifiable views returned by the getters.
		 */
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final Map<String, String> directives = new HashMap<String, String>();

		Item(String namespace, Resource resource) {
			this.namespace = namespace;
			this.resource = resource;
		}

		public String getNamespace() {
			return namespace;
		}

		public Map<String, String> getDirectives() {
			return Collections.unmodifiableMap(directives);
		}

		public Map<String, Object> getAttributes() {
			return Collections.unmodifiableMap(attributes);
		}

		public Resource getResource() {
			return resource;
		}

		public String toString() {
			return namespace + attributes + directives;
		}
	}

	private static final class ManifestResource implements Resource {
		private final List<Capability> capabilities = new ArrayList<Capability>();
		private final List<Requirement> requirements = new ArrayList<Requirement>();

		/**
		 * Returns the new Item so callers can add more attributes or directives to it.
		 */
		Item capability(String namespace, String name, String versionKey, Version version) {
			Item cap = new Item(namespace, this);
			cap.attributes.put(namespace, name);
			cap.attributes.put(versionKey, version);
			capabilities.add(cap);
			return cap;
		}

		/**
		 * Adds one requirement per name in the clauses, filtering on the name and the version
		 * range the clause gives under versionKey.
		 */
		void requirements(String namespace, List<ManifestClause> clauses, String versionKey) {
			for (ManifestClause clause : clauses) {
				for (String name : clause.paths) {
					Item req = new Item(namespace, this);
					req.directives.putAll(clause.directives);
					// E.g. "a.b;version=\"[1.0,2.0)\"" gives
					// "(&(osgi.wiring.package=a.b)(&(version>=1.0.0)(!(version>=2.0.0))))", and a
					// plain "1.0" adds "(version>=1.0.0)".
					String filter = "(" + namespace + "=" + name + ")";
					String range = (String) clause.attributes.get(versionKey);
					if (range != null) {
						filter = "(&" + filter + new VersionRange(range).toFilterString(versionKey) + ")";
					}
					// Put after the clause directives, so any filter directive given in the clause
					// is replaced.
					req.directives.put("filter", filter);
					requirements.add(req);
				}
			}
		}

		public List<Capability> getCapabilities(String namespace) {
			return select(capabilities, namespace);
		}

		public List<Requirement> getRequirements(String namespace) {
			return select(requirements, namespace);
		}

		/**
		 * A null namespace selects every item; the cast holds because only Items are ever added,
		 * and the result is a fresh list.
		 */
		private static <T> List<T> select(List<T> items, String namespace) {
			List<T> selected = new ArrayList<T>();
			for (T item : items) {
				if (namespace == null || namespace.equals(((Item) item).getNamespace())) {
					selected.add(item);
				}
			}
			return selected;
		}

		public String toString() {
			// Shows the first capability's attributes, which is the identity capability whenever
			// the manifest named the bundle.
			return capabilities.isEmpty() ? "resource" : String.valueOf(capabilities.get(0).getAttributes());
		}
	}
}
