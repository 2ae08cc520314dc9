/*
 * Extends the standard ObjectClassDefinition with lookups by id. These cover single attribute
 * definitions, nested object class definitions one at a time or all at once, string modifiers
 * listed by key, the designate object and the PID.
 */
package org.welnetra.services.metatype;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.AttributeDefinition;
import org.osgi.service.metatype.ObjectClassDefinition;

/**
 * Provides access to the <code>AttributeDefinition</code> objects and to
 * the designate object.
 */
@ProviderType
public interface ObjectClassDefinitionEx extends ObjectClassDefinition {

	/**
	 * Numbered 3 and 4, clear of the inherited filter constants REQUIRED (1) and OPTIONAL (2).
	 */
	public static final int INPUT	= 3;
	public static final int OUTPUT	= 4;

	public static final String SUPER 	= "super";

	/**
	 * Retrieves the <code>AttributeDefinition</code> by given id.
	 * It may be <i>ad</i>, <i>icon</i> or reference to another OCD
	 *
	 * @param attrId - id
	 * @return <code>AttributeDefinition</code> object.
	 */
	public AttributeDefinition getAttributeDefinition(String attrId);

	/**
	 * Returns a list of modifier keys.
	 *
	 * @return modifier keys.
	 */
	public String[] getModifierKeys();

	/**
	 * Pairs with getModifierKeys: pass one of those keys to read its String value.
	 */
	public String getModifier(String key);

	/**
	 * Retrieves the <code>ObjectClassDefinitionEx</code> by given id.
	 * It may be <i>od</i>, <i>icon</i> or reference to another OCD
	 *
	 * @param odId - id
	 * @return <code>ObjectClassDefinition</code> object.
	 */
	public ObjectClassDefinition getObjectClassDefinition(String odId);

	/**
	 * Gets all <code>ObjectClassDefinition</code> as an array.
	 */
	public ObjectClassDefinition[] getObjectClassDefinitions();

	/**
	 * Retrieves the meta object of this ObjectClassDefinition.
	 *
	 * @return meta object.
	 */
	public DesignateObject getObject();

	/**
	 * Returns the PID of this ObjectClassDefinition.
	 *
	 * @return PID
	 */
	public String getPID();
}
