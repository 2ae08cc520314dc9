/*
 * Turns a DM device description XML document into a table of DDFMetaNode objects keyed by node
 * path. parse hands the stream to XMLParser with the one shared instance as listener. startTag
 * does nothing, and endTag acts only when a MgmtTree element closes, walking its Node children.
 * parseNode builds one meta node per Node element and recurses into nested Node elements, while
 * helper methods turn the DFProperties children into format, scope, occurrence, access and type
 * settings. Results gather in a static table shared by all calls, which is why parse locks on the
 * singleton and empties the table afterwards.
 */
package com.zalnoren.util.dmt;

import com.zalnoren.util.xml.ExTagListener;
import com.zalnoren.util.xml.Tag;
import com.zalnoren.util.xml.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.osgi.service.dmt.DmtData;
import org.osgi.service.dmt.MetaNode;
import org.osgi.service.dmt.Uri;

/** 
 * Creates meta nodes from a device description file. 
 */
public final class DeviceDescriptionParser implements ExTagListener {
	// DM device description document elements
	private final static String DD_FORMAT_TAG    = "DFFormat";
	/**
	 * Names of the Node child elements that parseNodeChild tells apart; any other child name is
	 * ignored.
	 */
	private final static String NODE_NAME_TAG    = "NodeName";
	private final static String PATH_TAG         = "Path";
	private final static String RT_PROPERTIES_TAG   = "RTProperties";
	private final static String DF_PROPERTIES_TAG   = "DFProperties";
	private final static String VALUE_TAG           = "Value";
	
	// the possible AccessType sub-elements, in the order of the operation flags
	private final static String[] ACCESS_TYPES = {
		"Delete", "Add", "Get", "Replace", "Exec",
	};
	
	// the possible DFProperties sub-elements
	private final static String ACCESS_TYPE_TAG   = "AccessType";
	private final static String DEFAULT_VALUE_TAG = "DefaultValue";
	private final static String DESCRIPTION_TAG   = "Description";
	private final static String OCCURANCE_TAG     = "Occurrence";
	private final static String SCOPE_TAG         = "Scope";
	private final static String DF_TITLE_TAG      = "DFTitle";
	private final static String DF_TYPE_TAG       = "DFType";
	private final static String MIME_TAG          = "MIME";

	/**
	 * Scope names that getScope maps to 0 for Permanent and 1 for Dynamic; 1 is also the default
	 * parseDFProperties sets.
	 */
	private final static String SCOPE_PERMANENT   = "Permanent";
	private final static String SCOPE_DYNAMIC     = "Dynamic";

	/**
	 * Occurrence names; initMinAndMaxOccurance maps each N variant the same way as the matching
	 * More variant, to an unbounded maximum.
	 */
	private final static String OCCURANCE_ONE           = "One";
	private final static String OCCURANCE_ZERO_OR_ONE   = "ZeroOrOne";
	private final static String OCCURANCE_ZERO_OR_MORE  = "ZeroOrMore";
	private final static String OCCURANCE_ONE_OR_MORE   = "OneOrMore";
	private final static String OCCURANCE_ZERO_OR_N     = "ZeroOrN";
	private final static String OCCURANCE_ONE_OR_N      = "OneOrN";

	/**
	 * DFFormat child names, each mapped by getFormatFlag to one DmtData format constant.
	 */
	private final static String DDF_BINARY   = "bin";
	private final static String DDF_BOOLEAN  = "bool";
	private final static String DDF_STRING   = "chr";
	private final static String DDF_INTEGER  = "int";
	private final static String DDF_NODE     = "node";
	private final static String DDF_NULL     = "null";
	private final static String DDF_XML      = "xml";

	// elements whose child nodes are processed
	private static final String MGMT_TREE_TAG   = "MgmtTree";
	private static final String NODE_TAG        = "Node";

	// temporary variables for the parser
	private static Hashtable ddfMetaNodes = new Hashtable(10);

	// no public constructor
	private DeviceDescriptionParser() {
	}

	/**
	 * The one instance serves both as the XMLParser listener and as the lock that keeps two parse
	 * calls from filling the shared table at once.
	 */
	private static final DeviceDescriptionParser SINGLETON = new DeviceDescriptionParser();

	/**
	 * Enables parsing of XML files in the context when multiple
	 * threads use the parser. Only one device description document is parsed at a time.
	 * A synchronization is created on the singleton of the class. 
	 * The returned Hashtable is not synchronized.
	 * 
	 * @param input the XML document with the device description information
	 * @return Hashtable with each node's path as a key and a corresponding {@link DDFMetaNode} as a value, 
	 * 	       each DDFMetaNode contains the node's DFProperties and initial value.
	 * @throws IOException if problems with XML parsing
	 */
	public static Hashtable parse(InputStream input) throws IOException {
		Hashtable ret;
		synchronized (SINGLETON) {
			try {
				// The table is copied right after this call, so the copy holds whatever endTag
				// stored while the parser ran.
				XMLParser.parseXML(input, SINGLETON, -1);
				// Hashtable.clone makes a shallow copy, so clearing the shared table below leaves
				// the returned meta nodes intact.
				ret = (Hashtable)ddfMetaNodes.clone();
			} finally {
				// Runs on success and on failure alike, so a document that throws midway leaves no
				// stale nodes for the next call.
				ddfMetaNodes.clear();
			}
		}
		return ret;
	}	

	public void endTag(Tag tag) {
		String name = tag.getName();
		// At the end of MgmtTree its whole subtree is available, so the top-level Node children
		// are processed here with no parent path.
		if (MGMT_TREE_TAG.equals(name)) {
			// process each node definition
			for (int i = 0; i < tag.size(); i++) {
				Tag child = tag.getTagAt(i);
				if (NODE_TAG.equals(child.getName())) {
					parseNode(null, child);
				}
			}			
		}
	}
	
	private static void parseNode(String nodePath, Tag tag) {
		// A fresh meta node for each Node element; its name, path, properties and value are filled
		// in by parseNodeChild.
		DDFMetaNode target = new DDFMetaNode(null, false);
		for (int i = 0; i < tag.size(); i++) {
			// Children are handled in document order, which matters: a nested Node takes the path
			// known when it is reached, and Value takes the format known when it is reached.
			parseNodeChild(target, nodePath, tag.getTagAt(i));
		}
		// Nested nodes are stored during the loop above, so children enter the table before their
		// parent; a later node with the same path replaces an earlier one.
		ddfMetaNodes.put(target.getNodePath(), target);
	}

	/**
	 * @param target the meta node being built from the node element
	 * @param nodePath the parent node's path, used with the current node's name to set up its path;
	 *        <code>null</code> for top level nodes
	 * @param tag the child element of the node element
	 */
	private static void parseNodeChild(DDFMetaNode target, String nodePath, Tag tag) {
		String tagName = tag.getName();
		String content = getTagContent(tag);
		// Path is accepted only on top-level nodes and is combined with the name set so far, so
		// NodeName must come before Path there.
		if (PATH_TAG.equals(tagName)) {
			if (nodePath != null) {
				throw new IllegalArgumentException(Messages.fmt(Messages.SHOULD_CHILD_OF, PATH_TAG, MGMT_TREE_TAG));
			}
			if (!Uri.isValidUri(content)) {
				throw new IllegalArgumentException(Messages.fmt(Messages.ILLEGAL_NODE_PATH, content));
			}
			
			String path = DmtUtils.getFullPath(content, target.getNodeName());
			target.setNodePath(path);
			
		} else if (NODE_NAME_TAG.equals(tagName)) {
			// Empty NodeName content arrives as null and is accepted without validation; for
			// nested nodes the path is built from the parent path passed in.
			if (content == null || DmtUtils.isNodeNameValid(content)) {
				target.setNodeName(content);
				if (nodePath != null) {
					String path = DmtUtils.getFullPath(nodePath, target.getNodeName());
					target.setNodePath(path);
				}
			} else {
				throw new IllegalArgumentException(Messages.fmt(Messages.ILLEGAL_NODE_NAME, content));
			}
		} else if (RT_PROPERTIES_TAG.equals(tagName)) {
			// not used so skip it
		} else if (DF_PROPERTIES_TAG.equals(tagName)) {
			parseDFProperties(target, tag);
		} else if (NODE_TAG.equals(tagName)) {
			// child nodes
			parseNode(target.getNodePath(), tag);
		} else if (VALUE_TAG.equals(tagName)) {
			// node value
			if (target == null) {
				throw new IllegalArgumentException(Messages.fmt(Messages.SHOULD_PRECEDE, DD_FORMAT_TAG, VALUE_TAG));
			}
			// getData throws when no format has been set yet, so the DFProperties holding DFFormat
			// must come before Value.
			DmtData nodeValue = getData(content, target.getFormat(), tag.getLine());
			target.setInitialValue(nodeValue);
		}
	}
	
	private static void parseDFProperties(DDFMetaNode target, Tag tag) {
		// set the default scope to Dynamic if not specified
		target.setScope(MetaNode.DYNAMIC);
		String defaultValueString = null;		
		for (int i = 0; i < tag.size(); i++) {
			Tag child = tag.getTagAt(i);
			String name = child.getName();
			String content = getTagContent(child);
			if (ACCESS_TYPE_TAG.equals(name)) {
				initAccessTypes(target, child);
			} else if (DEFAULT_VALUE_TAG.equals(name)) {
				// parsed after the loop because the format might not be set yet
				defaultValueString = content;
			} else if (DESCRIPTION_TAG.equals(name)) {
				target.setDescription(content);
			} else if (DD_FORMAT_TAG.equals(name)) {
				initFormat(target, child);
			} else if (OCCURANCE_TAG.equals(name)) {
				initMinAndMaxOccurance(target, child);
			} else if (SCOPE_TAG.equals(name)) {
				initScope(target, child);
			} else if (DF_TITLE_TAG.equals(name)) {
				target.setNodeTitle(content);
			} else if (DF_TYPE_TAG.equals(name)) {
				// Relies on DFFormat having been read earlier in this element: only a format of
				// exactly FORMAT_NODE takes the interior branch, so a DFType placed first, or a
				// combined format, is read as MIME types.
				if (target.getFormat() == DmtData.FORMAT_NODE) {
					initDDFName(target, child);
				} else {
					initMimeTypes(target, child);
				}
			}
		}
		// Even with no DefaultValue this call throws while the format is still 0, so every
		// DFProperties element needs a DFFormat.
		DmtData defaultValue = getData(defaultValueString, target.getFormat(), tag.getLine());
		target.setValidValues(defaultValue, null);
	}
	
	private static DmtData getData(String value, int format, int line) {
		// format 0 means that no DFFormat was given
		if (format == 0) {
			throw new IllegalArgumentException(Messages.fmt(Messages.UNDEFINED_NODE_FORMAT, Integer.toString(line)));
		}
		// A missing value is allowed only once a format is known; otherwise DmtUtils converts the
		// text into that format.
		if (value == null) {
			return null;
		}
		return DmtUtils.getData(value, format);
	}
	
	private static void initMimeTypes(DDFMetaNode target, Tag tag) {
		// an empty DFType or one without MIME children sets no MIME types
		if ((tag.size() == 0) || !MIME_TAG.equals(tag.getTagAt(0).getName())) {
			return;
		}
		// One slot per child; since any non-MIME child after a MIME first child throws below,
		// every slot ends up filled.
		String[] mimeTypes = new String[tag.size()];
		for (int i = 0; i < mimeTypes.length; i++) {
			Tag child = tag.getTagAt(i);
			if (!MIME_TAG.equals(child.getName())) {
				throw new IllegalArgumentException(Messages.fmt(
						Messages.ILLEGAL_MIME_TYPE, 
						Integer.toString(child.getLine()), DF_TYPE_TAG, child.getName()));
			}
			mimeTypes[i] = getTagContent(child);
		}
		target.setMimeTypes(mimeTypes);
	}
	
	private static void initDDFName(DDFMetaNode target, Tag tag) {
		// Exactly one child is required; its name is not checked, and its content becomes the DDF
		// document URL.
		if (tag.size() != 1) {
			throw new IllegalArgumentException(Messages.fmt(
					Messages.DFTYPE_INTERIOR_ONE_CHILD, Integer.toString(tag.getLine())));
		}
		
		Tag child = tag.getTagAt(0);
		target.setDDFDocumentURL(getTagContent(child));
	}
	
	private static void initScope(DDFMetaNode target, Tag tag) {
		// The scope is carried by the single child's element name, not by its text.
		if (tag.size() != 1) {
			throw new IllegalArgumentException(Messages.fmt(
					Messages.SCOPE_ONE_CHILD, Integer.toString(tag.getLine())));
		}
		Tag child = tag.getTagAt(0);
		int scope = getScope(child.getName(), child.getLine());
		target.setScope(scope);
	}

	private static void initMinAndMaxOccurance(DDFMetaNode target, Tag tag) {
		if (tag.size() != 1) {
			throw new IllegalArgumentException(Messages.fmt(
					Messages.OCCURANCE_ONE_CHILD, Integer.toString(tag.getLine())));
		}
		Tag child = tag.getTagAt(0);
		int maxOccurrence;
		boolean zeroAllowed;
		String occurance = child.getName();
		
		// For example, an Occurrence with the child ZeroOrN gives maximum Integer.MAX_VALUE with
		// zero allowed, while One gives maximum 1 with zero not allowed.
		if (OCCURANCE_ONE.equals(occurance)) {
			maxOccurrence = 1;
			zeroAllowed = false;
		} else if (OCCURANCE_ONE_OR_MORE.equals(occurance) || OCCURANCE_ONE_OR_N.equals(occurance)) {
			maxOccurrence = Integer.MAX_VALUE;
			zeroAllowed = false;
		} else if (OCCURANCE_ZERO_OR_MORE.equals(occurance) || OCCURANCE_ZERO_OR_N.equals(occurance)) {
			maxOccurrence = Integer.MAX_VALUE;
			zeroAllowed = true;
		} else if (OCCURANCE_ZERO_OR_ONE.equals(occurance)) {
			maxOccurrence = 1;
			zeroAllowed = true;
		} else {
			throw new IllegalArgumentException(Messages.fmt(
					Messages.OCCURANCE_UNKNOWN_TYPE, Integer.toString(child.getLine()), occurance));
		}
		target.setOccurrenceFlags(maxOccurrence, zeroAllowed);
	}

	private static void initFormat(DDFMetaNode target, Tag tag) {
		// Flags of all children are ORed, so several format children combine into one value; no
		// children leaves 0, which later makes getData throw.
		int format = 0;
		for (int i = 0; i < tag.size(); i++) {
			Tag child = tag.getTagAt(i);
			format |= getFormatFlag(child.getName(), child.getLine());
		}
		target.setFormat(format);
	}

	private static void initAccessTypes(DDFMetaNode target, Tag tag) {
		// indices follow ACCESS_TYPES: Delete, Add, Get, Replace, Exec
		boolean[] operationFlags = new boolean[5];
		for (int i = 0; i < tag.size(); i++) {
			Tag child = tag.getTagAt(i);
			int flagIndex = getAccessTypeFlagIndex(child.getName(), child.getLine()); 
			operationFlags[flagIndex] = true;
		}
		// Arguments follow ACCESS_TYPES order, e.g. children Get and Replace give false, false,
		// true, true, false.
		target.setOperationFlags(operationFlags[0],
				operationFlags[1],
				operationFlags[2],
				operationFlags[3],
				operationFlags[4]);
	}
	
	private static int getScope(String scope, int line) {
		if (SCOPE_PERMANENT.equals(scope)) {
			return MetaNode.PERMANENT;
		} else if (SCOPE_DYNAMIC.equals(scope)) {
			return MetaNode.DYNAMIC;
		} else {
			throw new IllegalArgumentException(Messages.fmt(
					Messages.SCOPE_UNKNOWN_TYPE, Integer.toString(line), SCOPE_TAG, scope));
		}
	}
	
	private static int getFormatFlag(String format, int line) {
		if (DDF_BINARY.equals(format))   return DmtData.FORMAT_BINARY;
		if (DDF_BOOLEAN.equals(format))  return DmtData.FORMAT_BOOLEAN;
		if (DDF_STRING.equals(format))   return DmtData.FORMAT_STRING;
		if (DDF_INTEGER.equals(format))  return DmtData.FORMAT_INTEGER;
		if (DDF_NODE.equals(format))     return DmtData.FORMAT_NODE;
		if (DDF_NULL.equals(format))     return DmtData.FORMAT_NULL;
		if (DDF_XML.equals(format))      return DmtData.FORMAT_XML;

		throw new IllegalArgumentException(Messages.fmt(
				Messages.DD_FORMAT_UNSUPPORTED, 
				Integer.toString(line), DD_FORMAT_TAG, format));
	}
	
	private static int getAccessTypeFlagIndex(String accessType, int line) {
		for (int i = 0; i < ACCESS_TYPES.length; i++) {
			// The index is the position in ACCESS_TYPES, e.g. Exec gives 4, the last slot of the
			// five-element array in initAccessTypes.
			if (ACCESS_TYPES[i].equals(accessType)) return i;
		}
		throw new IllegalArgumentException(Messages.fmt(
				Messages.ACCESS_TYPE_ILLEGAL, 
				Integer.toString(line), ACCESS_TYPE_TAG, accessType));
	}
	
	private static String getTagContent(Tag tag) {
		String trimmed = tag.getContent();
		// Empty content becomes null, so callers test only for null to detect a missing value.
		return (trimmed.length() > 0)? trimmed : null;
	}

	public void startTag(Tag tag) {
		// its all done by endTag
	}
}
