/*
 * Receives the elements of a document read by XMLParser.
 */
package com.zalnoren.util.xml;

public interface ExTagListener {

	/**
	 * Called when an element opens; it holds its name and line but no children or text yet.
	 */
	void startTag(Tag tag);

	/**
	 * Called when an element closes, with its children and text complete.
	 */
	void endTag(Tag tag);
}
