/*
 * Turns a bundle JAR stream into a resolver Resource and wraps plain Resources as BundleRevisions.
 * getContent scans the ZIP entries for META-INF/MANIFEST.MF, reads that entry's bytes and hands
 * them to ManifestParser. The wrapper delegates capabilities, requirements and toString to the
 * wrapped resource, while bundle, symbolic name, version, declared capabilities and requirements,
 * and wiring all return null.
 */
package com.zalnoren.mbs.services.resolver;

import com.zalnoren.util.manparser.InvalidManifestException;
import com.zalnoren.util.manparser.ManifestParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.framework.wiring.BundleCapability;
import org.osgi.framework.wiring.BundleRequirement;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;
import org.osgi.resource.Resource;

class MockBundleRev implements BundleRevision {

    private static final String MF_LOC = "META-INF/MANIFEST.MF";

    private final Resource resource;

    /**
     * -1 means not yet computed; getTypes fills it on the first call.
     */
    private int types = -1;

    public MockBundleRev(Resource resource) {
        this.resource = resource;
    }

    public static Resource getContent(InputStream content) throws IOException {
        ZipInputStream zis = new ZipInputStream(content);
        ZipEntry entry = null;
        // Only the first manifest entry is parsed; entries before it are skipped unread.
        while ((entry = zis.getNextEntry()) != null) {
            if (MF_LOC.equals(entry.getName())) {
                byte[] data = getMfBytes(zis);
                try {
                    return ManifestParser.getManifestInfo(new ByteArrayInputStream(data), false);
                } catch (InvalidManifestException exc) {
                    // Parse errors become IllegalArgumentException carrying the parser's message,
                    // and a stream with no manifest entry ends in the same exception type.
                    throw new IllegalArgumentException(exc.getMessage());
                }
            }
        }
        throw new IllegalArgumentException("No manifest entry found!");
    }

    private static byte[] getMfBytes(ZipInputStream zis) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int rd;
        // ZipInputStream.read returns -1 at the end of the current entry, so only the manifest's
        // bytes are collected.
        while ((rd = zis.read(buffer)) != -1) {
            if (rd > 0) {
                baos.write(buffer, 0, rd);
            }
        }

        return baos.toByteArray();
    }

    public Bundle getBundle() {
        return null;
    }

    public String getSymbolicName() {
        return null;
    }

    public Version getVersion() {
        return null;
    }

    public List<BundleCapability> getDeclaredCapabilities(String namespace) {
        return null;
    }

    public List<BundleRequirement> getDeclaredRequirements(String namespace) {
        return null;
    }

    public int getTypes() {
        // Example: a resource with any requirement in osgi.wiring.host is TYPE_FRAGMENT, otherwise
        // 0. The result is cached, so requirements added to the resource later are not seen.
        if (types == -1) {
            types = 0;
            for (Requirement r : resource.getRequirements(null)) {
                if ("osgi.wiring.host".equals(r.getNamespace())) {
                    types = TYPE_FRAGMENT;
                    break;
                }
            }
        }
        return types;
    }

    public BundleWiring getWiring() {
        return null;
    }

    public List<Capability> getCapabilities(String namespace) {
        return resource.getCapabilities(namespace);
    }

    public List<Requirement> getRequirements(String namespace) {
        return resource.getRequirements(namespace);
    }

    public String toString() {
        return resource.toString();
    }
}
