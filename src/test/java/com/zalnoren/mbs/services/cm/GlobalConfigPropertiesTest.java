/*
 * Checks that GlobalConfigProperties loads pid:key[:Type]=value lines from a semicolon-separated
 * list of files named by a system property. A later file overrides an earlier one, and malformed
 * lines are collected for reporting.
 */
package com.zalnoren.mbs.services.cm;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class GlobalConfigPropertiesTest {

	/**
	 * Writes the text to a temporary file that is removed when the JVM exits, and returns the
	 * file's path.
	 */
	private static String file(String text) throws Exception {
		File f = File.createTempFile("global", ".prs");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void loadsTypedValuesLastFileWinsAndReportsBadLines() throws Exception {
		String first = file("# comment\nmy.pid:port:Integer=8080\nmy.pid:name= web \n");
		String second = file("my.pid:port:Integer=9090\nnopid=1\nmy.pid:size:Integer=big\n");
		// The third path names no file, yet the test still expects the first two files to load.
		System.setProperty("mbs.config.global.properties.file", first + ';' + second + ";missing.prs");
		GlobalConfigProperties config = GlobalConfigProperties.getInstance();
		config.reload();

		assertEquals(9090, config.getValue("my.pid", "port"));
		// Plain values are kept exactly as written, surrounding spaces included.
		assertEquals(" web ", config.getValue("my.pid", "name"));
		assertEquals(new HashSet<>(Arrays.asList("nopid=1", "my.pid:size:Integer=big")),
				new HashSet<>(config.checkBadLines()));
		// A second call returns nothing, so checkBadLines clears the lines it has already
		// reported.
		assertEquals(0, config.checkBadLines().size());
	}
}
