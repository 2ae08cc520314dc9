/*
 * Reads an XML document into Tag trees and reports each element to an ExTagListener.
 */
package com.zalnoren.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XMLParser {

	private XMLParser() {
	}

	/**
	 * Parses the document and calls the listener for each element down to the given depth.
	 *
	 * @param input the document
	 * @param listener gets startTag when an element opens and endTag when it closes
	 * @param depth how many levels, from the root, are reported and kept as children; -1 for all
	 * @throws IOException if the stream can't be read or the document is not well formed
	 */
	public static void parseXML(InputStream input, final ExTagListener listener, final int depth)
			throws IOException {
		DefaultHandler handler = new DefaultHandler() {
			private final List<Tag> open = new ArrayList<Tag>();
			private Locator locator;

			public void setDocumentLocator(Locator locator) {
				this.locator = locator;
			}

			public void startElement(String uri, String localName, String qName, Attributes attrs) {
				Tag tag = new Tag(qName, locator == null ? 0 : locator.getLineNumber());
				if (depth < 0 || open.size() < depth) {
					if (!open.isEmpty() && open.get(open.size() - 1) != null) {
						open.get(open.size() - 1).addTag(tag);
					}
					listener.startTag(tag);
					open.add(tag);
				} else {
					open.add(null);
				}
			}

			public void characters(char[] ch, int start, int length) {
				Tag tag = open.isEmpty() ? null : open.get(open.size() - 1);
				if (tag != null) {
					tag.addText(ch, start, length);
				}
			}

			public void endElement(String uri, String localName, String qName) {
				Tag tag = open.remove(open.size() - 1);
				if (tag != null) {
					listener.endTag(tag);
				}
			}
		};
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
		} catch (SAXException e) {
			throw new IOException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
