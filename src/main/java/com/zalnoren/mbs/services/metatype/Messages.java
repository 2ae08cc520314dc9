package com.zalnoren.mbs.services.metatype;

import com.zalnoren.util.propertiesfile.NLS;

/**
 * Message constants of the metatype services.
 * 
 * @deprecated
 */
@Deprecated
public final class Messages extends NLS {

  /**
   * The bundle name.
   */
  public static final String BUNDLE_NAME = "com.zalnoren.mbs.services.metatype.messages";

  /**
   * The string used when the non-localized value is returned by the service.
   */
  public static final String LOCALE = "";

  /**
   * @see messages.properties
   */
  public static final String END_MEASURE = "End measuring: {0}";

  /**
   * Unsupported type 
   * @see messages.properties
   */
  public static final String UNSUPPORTED_TYPE = "Unsupported type ";

  /**
   * Not an Array: 
   * @see messages.properties
   */
  public static final String NOT_VECTNOT_ARRAY = "Not an Array: ";

  /**
   * Wrong array length.
   * @see messages.properties
   */
  public static final String WRONG_ARRAY_LENGTH = "Wrong array length.";

  /**
   * Non primitive array.
   * @see messages.properties
   */
  public static final String NO_PRIMITIVE_ARRAY = "Non primitive array.";

  /**
   * Null not allowed.
   * @see messages.properties
   */
  public static final String NULL_NOT_ALLOWED = "Null not allowed.";

  /**
   * Not supported type 
   * @see messages.properties
   */
  public static final String NOT_SUPPORTED_TYPE = "Not supported type ";

  /**
   * Missing character 
   * @see messages.properties
   */
  public static final String MISSING_CHARACTER = "Missing character ";

  /**
   * Unsupported type: 
   * @see messages.properties
   */
  public static final String UNSUPPORTED_TYPE_1 = "Unsupported type: ";

  /**
   * Malformed string: 
   * @see messages.properties
   */
  public static final String MALFORMED_STRING = "Malformed string: ";

  /**
   * Not a Vector:
   * @see messages.properties
   */
  public static final String NOT_VECTOR = "Not a Vector:";

  /**
   * Bad format: 
   * @see messages.properties
   */
  public static final String BAD_FORMAT = "Bad format: ";

  /**
   * Vector must contain objects of the same type.
   * @see messages.properties
   */
  public static final String VECTOR_MUST_CONTAIN_OBJECTS_SAME_TYPE = "Vector must contain objects of the same type.";

  /**
   * Value: {0} does not fit its type!
   * @see messages.properties
   */
  public static final String VALUE_NOT_FIT_TYPE = "Value: {0} does not fit its type!";

  /**
   * Not an Array: 
   * @see messages.properties
   */
  public static final String NOT_ARRAY = "Not an Array: ";

  /**
   * Error saving measurement results
   * @see messages.properties
   */
  public static final String ERROR_SAVING_MEASUREMENT_RESULTS = "Error saving measurement results";

  /**
   * Not a container: 
   * @see messages.properties
   */
  public static final String NOT_CONTAINER = "Not a container: ";

  /**
   * Error measuring {0}
   * @see messages.properties
   */
  public static final String MEASUREMENT_ERROR = "Error measuring {0}";

  /**
   * Non String key
   * @see messages.properties
   */
  public static final String NON_STRING_KEY = "Non String key";

  /**
   * Not a Dictionary: 
   * @see messages.properties
   */
  public static final String NOT_DICTIONARY = "Not a Dictionary: ";

  /**
   * Measurements service not available
   * @see messages.properties
   */
  public static final String MEASUREMENTS_SERVICE_NOT_AVAILABLE = "Measurements service not available";

  /**
   * Object length longer than 
   * @see messages.properties
   */
  public static final String OBJECT_LONGER_THAN = "Object length longer than ";

  /**
   * @see messages.properties
   */
  public static final String START_MEASURE = "Start measuring: {0}";

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Cannot be instantiated
   */
  private Messages() {
  }
  
}
