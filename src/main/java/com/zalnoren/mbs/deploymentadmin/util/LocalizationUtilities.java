/*
 * Turns localization resources into per-locale property tables. getLocalizedProperties walks a zip
 * stream, reads each matching entry into bytes, hands them to readProperties and files the result
 * under a locale taken from the entry name. readProperties picks a decoding from the leading
 * byte-order mark, found by isUnicodeFile and isUTF8File, and splits lines at the first equals
 * sign. The class keeps no state and has only a private constructor.
 */
package com.zalnoren.mbs.deploymentadmin.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Provides functionality to support localized headers of a bundle.
 */
public final class LocalizationUtilities {

	private LocalizationUtilities() {
	}

	public static final String DEFAULT_LOCALE = "^default_locale^";

	/**
	 * Integer.toHexString sign-extends a byte to int, so a byte with its high bit set yields eight
	 * hex digits; these constants are written in that form to compare against it.
	 */
	public static final String FF = "ffffffff";

	public static final String FE = "fffffffe";

	public static final String EF = "ffffffef";

	public static final String BB = "ffffffbb";

	public static final String BF = "ffffffbf";

	/**
	 * Checks if given byte[] contains UTF8 with BOM bytes.
	 * 
	 * @param input
	 * @return true is input contains UTF8 with BOM, false otherwise.
	 */
	public static boolean isUTF8File(byte[] input) {
		if (input == null || input.length < 3) {
			return false;
		}
		return (EF.equals(Integer.toHexString(input[0]))
				&& BB.equals(Integer.toHexString(input[1])) && BF
				.equals(Integer.toHexString(input[2])));
	}

	/**
	 * Checks if given byte[] contains UTF16 bytes.
	 * 
	 * @param input
	 * @return True if BOM bytes LE or BE UTF16 are detected, otherwise false.
	 */
	public static boolean isUnicodeFile(byte[] input) {
		if (input == null || input.length < 2) {
			return false;
		}
		// Either byte order counts; readProperties need not know which, because the Unicode
		// charset reads the order from the mark itself.
		return ((FF.equals(Integer.toHexString(input[0])) && FE
				.equals(Integer.toHexString(input[1]))) || (FE
				.equals(Integer.toHexString(input[0])) && FF
				.equals(Integer.toHexString(input[1]))));
	}

	/**
	 * Reads properties from localization file.
	 * 
	 * @param input
	 * @return the key/value pairs read from the input.
	 * @throws Exception -
	 *             i.e. when error while reading input stream.
	 */
	public static Properties readProperties(byte[] input) throws Exception {
		boolean isUTF8 = isUTF8File(input);
		boolean isUnicode = isUnicodeFile(input);
        BufferedReader reader = null;
		if (isUnicode) {            
			reader = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(input), "Unicode"));
		} else {
			// in UTF8 or plain text, just cut the BOM
			if (isUTF8) {
				// isUTF8File is true only for three or more bytes, so the sliced length is zero or
				// more.
				input = getSubArray(input, 3);
			}
            try {
                reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(input), "UTF-8"));        
            }
            catch (UnsupportedEncodingException ex) {                
                reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(input)));
            }
		}
		String entry = null;
		Properties properties = new Properties();
		// Example: title=Hello=World stores key title with value Hello=World; a line starting with
		// = or lacking one is skipped, spaces are kept, and a repeated key keeps the later value.
		while ((entry = reader.readLine()) != null) {
			int index = entry.indexOf('=');
			if (index > 0) {
				String key = entry.substring(0, index);
				String value = entry.substring(index + 1);
				properties.put(key, value);
			}
		}
		return properties;
	}

	private static byte[] getSubArray(byte[] input, int index) {
		int rsize = input.length - index;
		byte[] newarray = new byte[rsize];
		System.arraycopy(input, index, newarray, 0, rsize);
		return newarray;
	}

	public static Dictionary getLocalizedProperties(String prefix,
			InputStream is) throws Exception {
		// Null arguments give null, not an empty table.
		if (prefix == null || is == null) {
			return null;
		}
		Hashtable allProps = new Hashtable(5, 2f);
		int len = prefix.length();
		byte[] buf = new byte[4096];
		ZipInputStream zis = new ZipInputStream(is);
		try {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				String name = entry.getName();
				if (!entry.isDirectory() && name.startsWith(prefix)) {
					ByteArrayOutputStream bais = new ByteArrayOutputStream();
					int r;
					// read returns -1 at the end of the current entry, not of the archive.
					while ((r = zis.read(buf)) != -1) {
						bais.write(buf, 0, r);
					}
					Properties props = LocalizationUtilities.readProperties(bais
							.toByteArray());
					if (props == null || props.size() == 0) {
						continue;
					}
					// With prefix OSGI-INF/l10n/bundle (length 20),
					// OSGI-INF/l10n/bundle_de.properties has its first dot at 23, giving locale de
					// from 21 to 23 past the separator at 20; OSGI-INF/l10n/bundle.properties has
					// its dot at 20 and maps to DEFAULT_LOCALE; no dot, or one before 20, drops
					// the entry.
					int idx = name.indexOf('.');
					if (idx >= len) {
						String locale = DEFAULT_LOCALE;
						if (idx > len) {
							locale = name.substring(len + 1, idx);
						}
						// A later entry with the same locale replaces the earlier one.
						allProps.put(locale, props);
					}
				}
			}
		} finally {
			try {
				// Closing the caller's stream and then the zip wrapper is attempted whether or not
				// reading failed; a close error is dropped and skips what follows, and is cannot
				// be reused after this call.
				is.close();
				zis.close();
			} catch (Exception ex) {
			}
		}
		return allProps;
	}

}
