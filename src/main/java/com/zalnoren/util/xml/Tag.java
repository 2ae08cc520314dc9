/*
 * One element of a document read by XMLParser: its name, the line it starts on, its text and its
 * child elements in document order.
 */
package com.zalnoren.util.xml;

import java.util.ArrayList;
import java.util.List;

public class Tag {

	private final String name;
	private final int line;
	private final StringBuilder content = new StringBuilder();
	private final List<Tag> children = new ArrayList<Tag>();

	Tag(String name, int line) {
		this.name = name;
		this.line = line;
	}

	public String getName() {
		return name;
	}

	public int getLine() {
		return line;
	}

	/**
	 * @return the element's own text, trimmed; empty when it has none
	 */
	public String getContent() {
		return content.toString().trim();
	}

	public int size() {
		return children.size();
	}

	public Tag getTagAt(int index) {
		return children.get(index);
	}

	void addText(char[] ch, int start, int length) {
		content.append(ch, start, length);
	}

	void addTag(Tag child) {
		children.add(child);
	}
}
