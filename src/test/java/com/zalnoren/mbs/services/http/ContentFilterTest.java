/*
 * Checks that ContentFilter finds ${...} and {{...}} tags even when they are split across writes,
 * and hands each tag to translate. An escaped ${x} loses its backslash, while single braces,
 * unclosed tags and a lone $ pass through unchanged; contentLength must equal the bytes written.
 */
package com.zalnoren.mbs.services.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ContentFilterTest {

	@Test
	public void replacesTagsSplitAcrossWritesAndKeepsOtherText() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ContentFilter filter = new ContentFilter(out) {
			// Uppercases the tag name held in the line buffer, so user becomes USER and role
			// becomes ROLE.
			public void translate() throws IOException {
				wr(getLineBuffer().toUpperCase());
			}
		};
		for (String part : new String[] {"Hi ${us", "er}, {{ro", "le}} \\${x} {a} {{b}c $5"}) {
			filter.write(part.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("Hi USER, ROLE ${x} {a} {{b}c $5", out.toString());
		assertEquals(out.size(), filter.contentLength());
	}
}
