/*
 * A SimpleMetaNode read from a device description document: it adds the node's name, path,
 * initial value, title and the URL of the DDF document that describes an interior node.
 */
package com.zalnoren.util.dmt;

import org.osgi.service.dmt.DmtData;

public class DDFMetaNode extends SimpleMetaNode {

	private String nodeName;
	private String nodePath;
	private DmtData initialValue;
	private String nodeTitle;
	private String ddfDocumentURL;

	public DDFMetaNode(String description, boolean allowInfinite) {
		super(description, allowInfinite);
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}

	public DmtData getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(DmtData initialValue) {
		this.initialValue = initialValue;
	}

	public String getNodeTitle() {
		return nodeTitle;
	}

	public void setNodeTitle(String nodeTitle) {
		this.nodeTitle = nodeTitle;
	}

	public String getDDFDocumentURL() {
		return ddfDocumentURL;
	}

	public void setDDFDocumentURL(String ddfDocumentURL) {
		this.ddfDocumentURL = ddfDocumentURL;
	}
}
