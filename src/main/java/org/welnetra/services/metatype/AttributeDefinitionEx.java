package org.welnetra.services.metatype;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.service.metatype.AttributeDefinition;

/**
 * Provides methods for an additional properties of an attribute
 * definition.
 */
@ConsumerType
public interface AttributeDefinitionEx extends AttributeDefinition {

	/**
	 * An extension of the VALUE FORMAT in the metadata for Dictionary objects.
	 */
	public static final int DICTIONARY = 12;

	/**
	 * Attribute definition property representing the minimum allowed value of
	 * numeric attribute.
	 */
	public static final String 	MINIMUM = "minValue";

	/**
	 * Attribute definition property representing the maximum allowed value of
	 * numeric attribute.
	 */
	public static final String 	MAXIMUM = "maxValue";

	/**
	 * Attribute definition property representing the step value by which attribute
	 * values are shown.
	 */
	public static final String STEP 		= "stepValue";

	/**
	 * Attribute definition property representing whether an attribute is hidden
	 * (property has a "true" or "false" value). Hidden attributes are not shown
	 * in the user interface.
	 */
	public static final String HIDDEN 		= "hidden";

	/**
	 * Attribute definition property representing an attribute cannot be modified
	 * ("true" or "false").
	 */
	public static final String READ_ONLY 	= "readOnly";

	/**
	 * Returns a dictionary of all the modifiers key/values pairs of this
	 * AttributeDefinition.
	 *
	 * @return modifier properties.
	 */
	Dictionary getProperties();

	/**
	 * Returns the value type of an attribute definition property.
	 *
	 * @param key
	 *			the property key.
	 * @return predefined constant indicating the type of the property or
	 * 			<code>AttributeDefinition.STRING</code> if key is not modifier property.
	 */
	int getType(String key);

	/**
	 * Checks if a set of values are valid according to for this attribute
	 * definition.
	 *
	 * @param values
	 *			the values to be validated. Values must be nonnull.
	 * @return string that indicates if the operation can complete and, if the
	 *       operation cannot complete, error message that describes the reason
	 *       or code that means no attribute validation method is provided;
	 *       <code>null</code> would be returned and no value validation is
	 *       possible.
	 */
	String[] validate(String[] values);

	/**
	 * Returns a default value for this attribute definition.
	 *
	 * @return default value.
	 */
	String[] getDefaultValue();

	/**
	 * Returns a list of modifier keys.
	 *
	 * @return modifier keys.
	 */
	String[] getModifierKeys();

	/**
	 * Returns the modifier value for a specified key.
	 *
	 * @return modifier value.
	 */
	String getModifier(String key);
}
