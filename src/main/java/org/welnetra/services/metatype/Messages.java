/*
 * Holds fixed error-message texts as string constants. The private constructor blocks instances,
 * and the static block passes BUNDLE_NAME and this class to NLS.initializeMessages when the class
 * is first initialized.
 */
package org.welnetra.services.metatype;

import com.zalnoren.util.propertiesfile.NLS;

/**
 * <p>Class <code>Messages</code> containing error messages loaded from
 * "messages.properties" file</p>
 */
@Deprecated
public final class Messages extends NLS {

	private Messages() {
	}

	/**
	 * Resource base name handed to NLS.initializeMessages in the static block below.
	 */
	public static final String BUNDLE_NAME 	= "org.welnetra.services.metatype.messages";

	public static final String LOCALE		= "";

	public static final String UNSUPPORTED_TYPE = "Unsupported type ";

	public static final String NOT_VECTNOT_ARRAY = "Not an Array: ";

	public static final String WRONG_ARRAY_LENGTH = "Wrong array length.";

	public static final String NO_PRIMITIVE_ARRAY = "Non primitive array.";

	public static final String NULL_NOT_ALLOWED = "Null not allowed.";

	public static final String NOT_SUPPORTED_TYPE = "Not supported type ";

	public static final String MISSING_CHARACTER = "Missing character ";

	public static final String UNSUPPORTED_TYPE_1 = "Unsupported type: ";

	public static final String MALFORMED_STRING = "Malformed string: ";

	public static final String NOT_VECTOR = "Not a Vector:";

	public static final String BAD_FORMAT = "Bad format: ";

	public static final String VECTOR_MUST_CONTAIN_OBJECTS_SAME_TYPE = "Vector must contain objects of the same type.";

	/**
	 * The only text with a {0} placeholder, so it needs the value substituted; the other texts are
	 * used as given or have detail appended after them.
	 */
	public static final String VALUE_NOT_FIT_TYPE = "Value: {0} does not fit its type!";

	public static final String NOT_ARRAY = "Not an Array: ";

	public static final String NOT_CONTAINER = "Not a container: ";

	public static final String NON_STRING_KEY = "Non String key";

	public static final String NOT_DICTIONARY = "Not a Dictionary: ";

	public static final String OBJECT_LONGER_THAN = "Object length longer than ";

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
