/*
 * Extends ObjectClassDefinition with attribute lookup by id, string modifiers, nested definitions,
 * a designate object and a PID. INPUT and OUTPUT add two filter values for getAttributeDefinitions
 * next to REQUIRED and OPTIONAL. SUPER names the modifier listing direct super definitions.
 */
package com.zalnoren.mbs.services.metatype;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.AttributeDefinition;
import org.osgi.service.metatype.ObjectClassDefinition;

/**
 * An extension of the OSGi ObjectClassDefinition.
 */
@ProviderType
public interface ObjectClassDefinitionEx extends ObjectClassDefinition {

    /**
     * Used for signalling that an AttributeDefinition represents 
     * an input metadata entry. This is available in 
     * ObjectClassDefinition getAttributeDefinitions calls.
     */
    public static final int INPUT = 3;

    /**
     * Used for signalling that an AttributeDefinition represents 
     * an output metadata entry. This is available in 
     * ObjectClassDefinition getAttributeDefinitions calls.
     */
    public static final int OUTPUT = 4;

    /**
     * The key of the modifier holding information about direct 
     * super OCDs.
     */
    public static final String SUPER = "super";

    AttributeDefinition getAttributeDefinition(String ad_id);

    /**
     * Pairs with getModifier. The XML generator writes every key whose getModifier value is
     * non-null as an attribute of the proprietary objectclass element.
     */
    String[] getModifierKeys();

    String getModifier(String modifier);

    ObjectClassDefinition getObjectClassDefinition(String ocd_id);

    ObjectClassDefinition[] getObjectClassDefinitions();

    DesignateObject getObject();

    String getPID();
}
