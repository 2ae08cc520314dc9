/*
 * Holds the message texts used in exceptions across the package, as string constants with numbered
 * placeholders. Callers such as DeviceDescriptionParser pass a constant and its arguments to
 * Messages.fmt, and the static block registers the class with NLS under BUNDLE_NAME when it loads.
 */
package com.zalnoren.util.dmt;

import com.zalnoren.util.propertiesfile.NLS;

@Deprecated
public final class Messages extends NLS {

	/**
	 * Base name handed to NLS.initializeMessages in the static block below.
	 */
	public static final String BUNDLE_NAME = "com.zalnoren.util.dmt.messages";

	public static final String LOCALE = "";

	/**
	 * Placeholders are filled by position from the arguments given to fmt; for example,
	 * ILLEGAL_NODE_NAME receives the rejected node name as {0}.
	 */
	public static final String SHOULD_PRECEDE = "{0} definition should precede the {1} definition!";	
	public static final String DEFAULT_VALUE = "Defaults";	
	public static final String ILLEGAL_NODE_PATH = "Illegal node path: '{0}'!";	
	/**
	 * Texts that begin with Line {0} get a tag line number, converted with Integer.toString, as
	 * their first argument; e.g. DD_FORMAT_UNSUPPORTED receives the line, the DFFormat tag name
	 * and the unsupported child name.
	 */
	public static final String SCOPE_ONE_CHILD = "Line {0}: the scope element must have one child element!";	
	public static final String ACCESS_TYPE_ILLEGAL = "Line {0}: illegal {1} '{2}'!";	
	public static final String SEGMENT_NAME_ROOT_ALLOWED = "Only the first segment name can be '.'!";	
	public static final String OCCURANCE_UNKNOWN_TYPE = "Line {0}: unknown occurrence type '{1}'!";	
	public static final String SHOULD_CHILD_OF = "{0} should be used only inside children of {1}";	
	public static final String ILLEGAL_MIME_TYPE = "Line {0}: illegal {1} type '{2}'!";	
	public static final String OCCURANCE_ONE_CHILD = "Line {0}: the occurrence element must have one child element!";	
	public static final String ILLEGAL_SCOPE_VALUE = "Illegal scope value!";	
	public static final String DEFAULT_VALUE_INVAL_FORMAT = "Default value is not of the same format!";	
	public static final String UNSUPPORTED_REASON = "The property or the operation is not supported by this plug-in";	
	public static final String NULL_DATA = "Null data";	
	public static final String ILLEGAL_NODE_NAME = "Illegal node name: '{0}'!";	
	public static final String INTERIOR_NODES_NO_VALUES = "Interior nodes can not have values!";	
	public static final String SCOPE_UNKNOWN_TYPE = "Line {0}: unknown {1} type '{2}'!";	
	public static final String SEGMENT_NAME_INVALID = "The string '{0}' is not a valid URI segment name!";	
	public static final String UNDEFINED_NODE_FORMAT = "Line {0}: node format not defined!";	
	public static final String VALID_NAMES = "Valid names =";	
	public static final String VALID_VALUES_INVAL_FORMAT = "The default value contains element with wrong format!";	
	public static final String VALID_VALUES = "Valid Values =";	
	public static final String DFTYPE_INTERIOR_ONE_CHILD = "Line {0}: the DFType element for interior nodes must have one child element!";	
	public static final String URI_NULL = "URI parameter is 'null'!";	
	public static final String NULL_VALUE_NOT_NULL_FORMAT = "Detected null value, but format is not NULL";	
	public static final String URI_EMPTY = "Node URI is empty!";	
	public static final String DD_FORMAT_UNSUPPORTED = "Line {0}: {1} '{2}' not supported!";	

	// initialize the resource bundle messages
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	/**
	 * Private, so the class only supplies its constants and inherited helpers.
	 */
	private Messages() {
		// Do not instantiate
	}
}
