/*
 * Checks Util's conversion of values to typed objects and MetaDataXMLGenerator writing one
 * attribute definition both through StAX and with StAX made unavailable. It also checks how commas
 * and backslashes are escaped by Convertor and by Util.stringToArray. Fake definitions supply a
 * single Integer attribute whose name, defaults and pid exercise the escaping.
 */
package com.zalnoren.mbs.services.metatype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.osgi.service.metatype.AttributeDefinition;
import org.osgi.service.metatype.ObjectClassDefinition;
import org.w3c.dom.Element;

import testing.Fake;

public class MetaTypeTest {

	/**
	 * Expects makeObject to throw IllegalArgumentException with exactly the given message.
	 */
	private static void assertRejected(String value, int syntax, String className, String message) {
		try {
			Util.makeObject(value, syntax, className);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void makeObjectConvertsEnumsAndRejectsBadValues() {
		// With syntax 101 and TimeUnit's class name, SECONDS converts to that constant; WEEKS,
		// which is not a TimeUnit constant, and a class that does not exist are each rejected with
		// their own message.
		assertEquals(TimeUnit.SECONDS, Util.makeObject("SECONDS", 101, TimeUnit.class.getName()));
		assertRejected("x", 3, null, "Value: x does not fit its type!");
		assertRejected("WEEKS", 101, TimeUnit.class.getName(), "Unsupported java.util.concurrent.TimeUnit value WEEKS");
		assertRejected("A", 101, "no.such.Enum", "Unsupported enum class no.such.Enum");
		// A String array of cardinality 2 with PASSWORD syntax comes back with the same elements.
		assertArrayEquals(new String[] {"a", "b"}, (String[]) Util.getRealObject(new String[] {"a", "b"}, 2, AttributeDefinition.PASSWORD, null));
	}

	/**
	 * Parses the XML with namespace awareness and returns its first AD element.
	 */
	private static Element ad(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return (Element) factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagName("AD").item(0);
	}

	private static ObjectClassDefinition ocd(String... defaults) {
		AttributeDefinition port = Fake.of(AttributeDefinition.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getID": return "port";
				case "getName": return "P\u00f6rt <main>";
				case "getType": return AttributeDefinition.INTEGER;
				case "getCardinality": return 0;
				case "getDefaultValue": return defaults;
				default: return null;
			}
		});
		ObjectClassDefinition ocd = Fake.of(ObjectClassDefinition.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getID": return "my.pid";
				case "getName": return "Server";
				case "getAttributeDefinitions":
					// Only the REQUIRED filter returns the port definition; every other filter
					// gets null.
					return (Integer) a[0] == ObjectClassDefinition.REQUIRED ? new AttributeDefinition[] {port} : null;
				default: return null;
			}
		});
		return ocd;
	}

	@Test
	public void serializerFallbackWritesTheSameDefinitionAsStax() throws Exception {
		// The defaults a,b and " x" contain a comma and a leading space, both of which need
		// escaping when the values are joined.
		ObjectClassDefinition ocd = ocd("a,b", " x");
		MetaDataXMLGenerator generator = MetaDataXMLGenerator.getInstanceInOSGiFormat();
		Element stax = ad(generator.serializeObjectClassDefinition(ocd, null).getXML());
		// Naming a factory class that does not exist makes StAX output unavailable for the second
		// call; the finally block clears the property so that later code sees the default again.
		System.setProperty("javax.xml.stream.XMLOutputFactory", "no.such.Factory");
		Element serialized;
		try {
			serialized = ad(generator.serializeObjectClassDefinition(ocd, null).getXML());
		} finally {
			System.clearProperty("javax.xml.stream.XMLOutputFactory");
		}
		for (Element e : new Element[] {stax, serialized}) {
			assertEquals("P\u00f6rt <main>", e.getAttribute("name"));
			assertEquals("Integer", e.getAttribute("type"));
			// a,b becomes a\,b and " x" becomes "\ x", and the two are joined with a plain comma.
			assertEquals("a\\,b,\\ x", e.getAttribute("default"));
			assertEquals("my.pid", ((Element) e.getParentNode()).getAttribute("id"));
		}
	}

	@Test
	public void defaultValuesKeepBackslashesThroughTheXml() throws Exception {
		String[] defaults = {"C:\\tmp", "a,b\\"};
		String xml = MetaDataXMLGenerator.getInstanceInOSGiFormat().serializeObjectClassDefinition(ocd(defaults), null).getXML();
		// Backslashes in the defaults, including a trailing one, must survive the trip into XML
		// and back through stringToArray.
		assertArrayEquals(defaults, Util.stringToArray(ad(xml).getAttribute("default")));
	}

	@Test
	public void convertorDecodesEachEscapeOnce() {
		// Each escaped comma decodes once into a plain comma, so a\,b\,c reads as a,b,c.
		assertEquals("a,b,c", Convertor.stringToObject("a\\,b\\,c"));
		// objectToString followed by stringToObject must return the original string with its
		// backslash intact.
		assertEquals("1,2\\3,4", Convertor.stringToObject(Convertor.objectToString("1,2\\3,4")));
	}
}
