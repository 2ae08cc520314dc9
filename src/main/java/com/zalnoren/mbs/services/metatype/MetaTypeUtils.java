package com.zalnoren.mbs.services.metatype;

import java.util.Dictionary;
import java.util.List;

import org.osgi.annotation.versioning.ProviderType;

/**
 * A class encapsulating utility methods for handling and validation
 * of Dictionary objects using metadata.
 */
@ProviderType
public interface MetaTypeUtils {
  /**
   * Validation flag indicating that a single property is validated
   */
  public static final int VALIDATE_SINGLE = 0;

  /**
   * Validation flag indicating that all the properties from the
   * dictionary are validated
   */
  public static final int VALIDATE_ALL = 2;

  /**
   * Returns all the possible values of the corresponding metadata type to the given value
   * and the compact string representation of the value depending on its type.
   * @param value Value, corresponding type to which is searched
   * @return Array containing all the possible values of the corresponding metadata type to the given value
   * and the compact string representation of the value depending on its type.
   */
  String[] getTypeAndString(Object value);

  /**
   * Validates properties from the dictionary against their metadata
   * defined in their parent ObjectClassDefinition. This method returns
   * an empty Dictionary if there are no validation errors, otherwise
   * a Dictionary, containing pairs propertyKey: errorMessage, is
   * returned. If pid is non-null, a single property is validated,
   * identified by its pid name, otherwise all the properties from dict
   * are validated. If the provided pid is non-null and such one can not
   * be found in the map or if the ObjectClassDefinition containing the
   * pid does not define metadata for it, then the dictionary, containing
   * a single pair pid: warnMessage, is returned. In addition, if
   * mandatory properties are missing from the dictionary, they are
   * skipped in all validation modes and corresponding entries with errorMessage
   * values are appended to the resulting Dictionary.
   * @param dict a dictionary containing properties for validation.
   * @param mode validation mode. One of the following possible values:
   * VALIDATE_SINGLE. - one property is validated. One of the keys
   * in the dict is passed through the pid parameter.
   * VALIDATE_ALL - properties from the dict are validated.
   * @param pid a pid of the property to be validated.
   * @return Dictionary, containing pairs propertyKey: errorMessage for all
   * properties with validation exceptions. 
   **/
  Dictionary<String, String> validateProperties(String pid, Dictionary<String, Object> dict, int mode);

  /**
   * This method supports the possibility of converting all the properties 
   * from the given dict from their string or complex representation 
   * according to their metadata. This conversion is done as follows:
   * If pid name is null, all properties from the given dict are
   * converted by iterating their existing metadata objects and finding
   * the particular values and holder objects. If such exist for a given
   * p pid, then the p corresponding value from the dictionary is searched.
   * If it is contained within the dictionary and it is of type String, 
   * this value is converted to the particular metadata type of p:
   * Dictionary.put(p, value.createInstance())
   * If such metadata does not exist for a given p pid, then it is not 
   * taken into account. If pid is not null, then: 
   * if a given dict does not contain pid name then null is returned
   * if a value for such pid can not be found then the dict, containing
   * a single pair pid: warnMessage, is returned. Otherwise, a single-value
   * property is converted, identified by its pid name from dict.
   * @param pid a pid of the property to be converted
   * @param dict a dictionary containing properties to be converted
   * @throws IllegalArgumentException if the conversion of some property value
   * from string or complex representation according to its meta data fails
   * or the OCD associated with the given properties can not be found. 
   * @return Return a new Dictionary with converted properties containing 
   * all properties which are in dict and in the OCD (different than the original dict in case
   * an Externalizable or ValidationObject is found) or null if pid is not known.
   */
  Dictionary<String, Object> convertProperties(String pid, Dictionary<String, Object> dict);

  /**
   * This method instantiates
   * the particular properties in the specified instance, which are with 
   * the the given names. If the given pids is null, all the properties
   * are instantiated.
   * Note that for the provided instance, it is assumed treat
   * it as a template with a config set of metatypes which are used for
   * instantiating its optional properties, according to the values
   * with which they are initilized.
   * @param dict the unconverted properties
   * @param pid_name the properties metatype keys and metatype holder
   * @param pid_pids subset of the set of properties from the given one, which have to be converted.
   * @return instantieted dictionary for the particular pids list or all properties if list is empty or null.
   * @throws IllegalArgumentException
   */
  Dictionary convertPropertiesEager(String pid_name, Dictionary dict, List pid_pids);
}
