/*
 * Checks that LocalizationUtilities reads the locale property files from a zipped archive whose
 * entries start with different mark bytes and use different charsets. It also checks that
 * ResourceBundle looks keys up in such content and reports a missing key.
 */
package com.zalnoren.mbs.deploymentadmin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Dictionary;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class LocalizationTest {

	/**
	 * Builds an entry body from the mark bytes followed by the text encoded in the named charset,
	 * so the reader has to cope with the leading bytes.
	 */
	private static byte[] bom(byte[] mark, String text, String charset) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(mark);
		out.write(text.getBytes(charset));
		return out.toByteArray();
	}

	@Test
	public void readsEachLocaleFileWhateverItsByteOrderMark() throws Exception {
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(jar);
		// Two names share the OSGI-INF/l10n/bundle base and the third lies outside it; the
		// expected count of 2 shows that the third is left out.
		String[] names = {"OSGI-INF/l10n/bundle.properties", "OSGI-INF/l10n/bundle_de.properties", "OSGI-INF/other.properties"};
		byte[][] contents = {bom(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, "title=Hello=World\n=skipped\n", "UTF-8"),
				bom(new byte[] {(byte) 0xFF, (byte) 0xFE}, "title=Grüße\n", "UTF-16LE"), "title=x".getBytes(StandardCharsets.UTF_8)};
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			zip.write(contents[i]);
		}
		zip.close();
		// bundle.properties has no locale suffix, so it lands under DEFAULT_LOCALE;
		// bundle_de.properties lands under de.
		Dictionary locales = LocalizationUtilities.getLocalizedProperties("OSGI-INF/l10n/bundle", new ByteArrayInputStream(jar.toByteArray()));
		assertEquals(2, locales.size());
		// Only the first '=' splits key from value, so title maps to Hello=World; the line with an
		// empty key is dropped, which leaves one entry.
		assertEquals("Hello=World", ((Properties) locales.get(LocalizationUtilities.DEFAULT_LOCALE)).get("title"));
		assertEquals(1, ((Properties) locales.get(LocalizationUtilities.DEFAULT_LOCALE)).size());
		assertEquals("Grüße", ((Properties) locales.get("de")).get("title"));

		ResourceBundle bundle = new ResourceBundle("de", new ByteArrayInputStream(contents[1]));
		assertEquals("Grüße", bundle.getString("title"));
		// A key that is absent must raise MissingResourceException carrying the key that was asked
		// for.
		try {
			bundle.getString("missing");
			fail();
		} catch (MissingResourceException e) {
			assertEquals("missing", e.getKey());
		}
	}
}
