/*
 * Writes an XML document to a Writer element by element, escaping text and attribute values.
 * A start tag is closed when its first child, text or end tag is written.
 */
package com.zalnoren.util.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class XmlSerializer {

	private Writer out;
	private final List<String> open = new ArrayList<String>();
	private boolean startTagOpen;

	public void setOutput(Writer out) {
		this.out = out;
	}

	/**
	 * Writes the XML declaration; encoding and standalone are left out when null.
	 */
	public void startDocument(String encoding, Boolean standalone) throws IOException {
		out.write("<?xml version=\"1.0\"");
		if (encoding != null) {
			out.write(" encoding=\"" + escape(encoding, true) + '"');
		}
		if (standalone != null) {
			out.write(" standalone=\"" + (standalone.booleanValue() ? "yes" : "no") + '"');
		}
		out.write("?>");
	}

	public void startTag(String name) throws IOException {
		closeStartTag();
		out.write('<');
		out.write(name);
		open.add(name);
		startTagOpen = true;
	}

	public void attribute(String name, String value) throws IOException {
		if (!startTagOpen) {
			throw new IOException("Attribute " + name + " outside a start tag");
		}
		out.write(' ' + name + "=\"" + escape(value, true) + '"');
	}

	public void text(String text) throws IOException {
		closeStartTag();
		out.write(escape(text, false));
	}

	/**
	 * Closes the innermost open element.
	 */
	public void endTag() throws IOException {
		if (open.isEmpty()) {
			throw new IOException("No open element to end");
		}
		String name = open.remove(open.size() - 1);
		if (startTagOpen) {
			out.write("/>");
			startTagOpen = false;
		} else {
			out.write("</" + name + '>');
		}
	}

	/**
	 * Closes the innermost open element, which must have the given name unless it is null.
	 */
	public void endTag(String name) throws IOException {
		if (name != null && !open.isEmpty() && !name.equals(open.get(open.size() - 1))) {
			throw new IOException("End tag " + name + " does not match " + open.get(open.size() - 1));
		}
		endTag();
	}

	/**
	 * Closes the elements still open and flushes the output.
	 */
	public void endDocument() throws IOException {
		while (!open.isEmpty()) {
			endTag();
		}
		out.flush();
	}

	private void closeStartTag() throws IOException {
		if (startTagOpen) {
			out.write('>');
			startTagOpen = false;
		}
	}

	private static String escape(String s, boolean attribute) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append(attribute ? "&quot;" : "\""); break;
			case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
