/*
 * Checks that DeviceDescriptionParser reads a management-tree XML stream into a Hashtable keyed by
 * full node path. It also checks that an unsupported DFFormat fails with the source line number in
 * the message.
 */
package com.zalnoren.util.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.junit.Test;
import org.osgi.service.dmt.DmtData;

public class DeviceDescriptionParserTest {

	/**
	 * Encodes the XML as UTF-8 bytes, so each test can pass a plain string where the parser
	 * expects a stream.
	 */
	private static Hashtable parse(String ddf) throws Exception {
		return DeviceDescriptionParser.parse(new ByteArrayInputStream(ddf.getBytes("UTF-8")));
	}

	@Test
	public void parsesNodesWithPathFormatAndValue() throws Exception {
		Hashtable nodes = parse("<MgmtTree><Node><NodeName>Dev</NodeName><Path>./Vendor</Path>"
				+ "<DFProperties><DFFormat><node/></DFFormat></DFProperties>"
				+ "<Node><NodeName>Port</NodeName><DFProperties><DFFormat><int/></DFFormat>"
				+ "<DefaultValue>80</DefaultValue></DFProperties><Value>8080</Value></Node></Node></MgmtTree>");
		// The key joins the Path with each nested NodeName: "./Vendor" + "/Dev" + "/Port".
		DDFMetaNode port = (DDFMetaNode) nodes.get("./Vendor/Dev/Port");
		assertEquals(DmtData.FORMAT_INTEGER, port.getFormat());
		assertEquals(8080, port.getInitialValue().getInt());
		// The Value element supplies the initial value 8080, while DefaultValue supplies 80.
		assertEquals(80, port.getDefault().getInt());
		// Both the interior Dev node and the Port leaf are entries.
		assertEquals(2, nodes.size());
	}

	@Test
	public void reportsLineOfUnsupportedFormat() throws Exception {
		try {
			parse("<MgmtTree>\n<Node><NodeName>A</NodeName><Path>.</Path>\n<DFProperties><DFFormat>\n<float/></DFFormat></DFProperties></Node></MgmtTree>");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Line 4: DFFormat 'float' not supported!", e.getMessage());
		}
	}
}
