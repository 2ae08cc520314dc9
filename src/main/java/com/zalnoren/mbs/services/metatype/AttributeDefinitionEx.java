/*
 * Extends the OSGi AttributeDefinition with two extra type codes, DICTIONARY and ENUM, and with
 * string property keys for minimum, maximum, step, hidden and read-only, whose values are read
 * through getProperties. Implementations map a type name to its integer code with getType, report
 * the enum class name for ENUM attributes, validate and possibly adjust string values, supply
 * defaults and expose named modifiers. The constants here are only keys and codes; implementing
 * classes interpret them.
 */
package com.zalnoren.mbs.services.metatype;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.AttributeDefinition;

/**
 * ProviderType under OSGi semantic versioning: the providing side implements this interface, so
 * adding methods counts as a minor change for bundles that only call it.
 */
@ProviderType
public interface AttributeDefinitionEx  extends AttributeDefinition{

  /**
   * Type representing a dictionary containing Integer objects
   */
  public final static int DICTIONARY = 100;
	
  /**
   * Type representing enumeration
   */
  public final static int ENUM = 101;
  
  /**
   * The Minimum key property for int, long, float and double values interpretation.
   */
  public final static String MINIMUM = "minValue";	

  /**
   * The Maximum key property for int, long, float and double values interpretation.
   */
  public final static String MAXIMUM = "maxValue";	

  /**
   * The Step key property for int, long, float and double values interpretation.
   */
  public final static String STEP = "stepValue";
  
  /**
   * The Hidden key property represents if the attribute is hidden. 
   */
  public final static String HIDDEN = "hidden";
  
  /**
   * The ReadOnly key property represents if the attribute is read only. 
   */
  public final static String READ_ONLY = "readOnly";
	 
  /**
   * Get all properties of this attribute definition
   * 
   * @return properties of the definition
   */
  public Dictionary<String, ?> getProperties();
  
  /**
   * Return integer representation of the attributes type.
   * 
   * @param strType - string representation of type
   * 
   * @return Integer representation of the type
   */
  public int getType(String strType);

  /**
   * If the type of the attribute is Enum {@link #ENUM} this method will return the Enum class name.
   * 
   * @return the Enumeration class name of null if the type of the attribute is not {@link #ENUM}
   */
  public String getEnumType();

  /**
   * Validates a value of the attribute.
   * 
   * @param value - the given value
   * 
   * @return validated value which may be modified as to the rules from {@link AttributeDefinition} 
   * @throws IllegalArgumentException - if the value does not match the rules for the database
   */
  public String[] validate(String[] value);
  
  /**
   * Returns the default values of this Attribute Definition object.
   * 
   * @return the default values
   */
  public String[] getDefaultValue();
  
  /**
   * Provides list with the keys for the modifiers, attached to metadata attribute.
   * 
   * @return the keys of the modifiers, attached to metadata attribute or empty array
   */
  public String[] getModifierKeys();
	  
  /**
   * Provides read access to the modifiers, attached to metadata attribute.
   * 
   * @param key of the modifiers, attached to metadata attribute
   * 
   * @return the value of the requested modifier, or null, if modifier is not attached
   * to the attribute
   */
  public String getModifier(String key);
	  
}
