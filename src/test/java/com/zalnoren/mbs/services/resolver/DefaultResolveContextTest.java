/*
 * Checks DefaultResolveContext in three ways. Package providers from a Repository service are kept
 * only when their version falls within the importer's range. A throwing repository or a bundle
 * with no revision does not hide the exports of other installed bundles. Content with no manifest
 * or with malformed headers is rejected. Test bundles are in-memory jars built from header name
 * and value pairs and read through MockBundleRev.getContent.
 */
package com.zalnoren.mbs.services.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.BundleCapability;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;
import org.osgi.resource.Resource;
import org.osgi.service.repository.Repository;

import testing.Fake;

public class DefaultResolveContextTest {

	/**
	 * headers must come as name and value pairs, so its length has to be even;
	 * Bundle-ManifestVersion 2 is set on every jar.
	 */
	private static ByteArrayInputStream jar(String... headers) throws Exception {
		Manifest mf = new Manifest();
		Attributes main = mf.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		for (int i = 0; i < headers.length; i += 2) {
			main.putValue(headers[i], headers[i + 1]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the stream straight away produces a jar that holds only the manifest.
		new JarOutputStream(out, mf).close();
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Test
	public void repositoryProvidersAreFilteredByTheImportedVersionRange() throws Exception {
		Resource provider = MockBundleRev.getContent(jar("Bundle-SymbolicName", "a", "Export-Package", "p.api;version=1.2"));
		// The fake repository answers findProviders with a map from the first requirement in the
		// given list to the provider's package capabilities, whatever the range.
		Repository repo = Fake.of(Repository.class, (p, m, a) -> Collections.singletonMap(
				((List<?>) a[0]).get(0), provider.getCapabilities("osgi.wiring.package")));
		ServiceReference<?> ref = Fake.of(ServiceReference.class, (p, m, a) -> null);
		BundleContext context = Fake.of(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getBundles": return new Bundle[0];
				case "getServiceReferences": return new ServiceReference<?>[] {ref};
				case "getService": return repo;
				// Other calls answer false, which gives boolean-returning methods a usable value.
				default: return false;
			}
		});
		DefaultResolveContext resolveContext = new DefaultResolveContext(context);
		// b imports p.api in [1,2), which the exported version 1.2 satisfies; c imports [2,3),
		// which it does not.
		resolveContext.addMandatoryResource(jar("Bundle-SymbolicName", "b", "Import-Package", "p.api;version=\"[1,2)\""));
		resolveContext.addMandatoryResource(jar("Bundle-SymbolicName", "c", "Import-Package", "p.api;version=\"[2,3)\""));

		int[] found = new int[2];
		int i = 0;
		for (Resource r : resolveContext.getMandatoryResources()) {
			Requirement req = r.getRequirements("osgi.wiring.package").get(0);
			List<Capability> caps = resolveContext.findProviders(req);
			found[i++] = caps.size();
			for (Capability c : caps) {
				assertEquals("p.api", c.getAttributes().get("osgi.wiring.package"));
			}
		}
		// found[0] holds b's count and found[1] holds c's, given that the resources come back in
		// the order they were added; the repository's unfiltered answer is therefore narrowed by
		// range.
		assertEquals(1, found[0]);
		assertEquals(0, found[1]);
	}

	@Test
	public void aFailingRepositoryOrRevisionlessBundleLeavesTheOtherProviders() throws Exception {
		BundleCapability export = Fake.of(BundleCapability.class, (p, m, a) -> Collections.singletonMap("osgi.wiring.package", "p.api"));
		BundleRevision revision = Fake.of(BundleRevision.class, (p, m, a) -> Collections.singletonList(export));
		// installed answers every call with its revision, and uninstalled answers null, so it has
		// no revision to read exports from.
		Bundle installed = Fake.of(Bundle.class, (p, m, a) -> revision);
		Bundle uninstalled = Fake.of(Bundle.class, (p, m, a) -> null);
		// Every call on the repository throws IllegalStateException.
		Repository repo = Fake.of(Repository.class, (p, m, a) -> {
			throw new IllegalStateException("repository down");
		});
		BundleContext context = Fake.of(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getBundles": return new Bundle[] {uninstalled, installed};
				case "getServiceReferences": return new ServiceReference<?>[] {Fake.of(ServiceReference.class, (p2, m2, a2) -> null)};
				case "getService": return repo;
				case "ungetService": return false;
				default: return null;
			}
		});
		Resource requirer = MockBundleRev.getContent(jar("Bundle-SymbolicName", "b", "Import-Package", "p.api"));
		List<Capability> caps = new DefaultResolveContext(context).findProviders(requirer.getRequirements("osgi.wiring.package").get(0));
		// The installed bundle's export is the only provider left, because the throwing repository
		// and the bundle without a revision are both skipped.
		assertEquals(Collections.singletonList(export), caps);
	}

	/**
	 * Adds the content as an optional resource and returns the message of the
	 * IllegalArgumentException it must raise.
	 */
	private static String rejection(ByteArrayInputStream content) throws Exception {
		try {
			new DefaultResolveContext(Fake.of(BundleContext.class, (p, m, a) -> null)).addOptionalResource(content);
			fail();
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
		// Never reached, because fail throws first; the return only ends the method.
		return null;
	}

	@Test
	public void rejectsContentWithoutManifestOrWithBadHeaders() throws Exception {
		// Zero bytes hold no manifest entry.
		assertEquals("No manifest entry found!", rejection(new ByteArrayInputStream(new byte[0])));
		assertEquals("Unbalanced quotes: p;version=\"1", rejection(jar("Bundle-SymbolicName", "d", "Export-Package", "p;version=\"1")));
		// A non-numeric version must also be rejected; only the exception is checked here, not its
		// message.
		rejection(jar("Bundle-SymbolicName", "e", "Export-Package", "p;version=x.y"));
	}
}
