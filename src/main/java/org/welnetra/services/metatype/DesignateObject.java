/*
 * The meta object that designates an ObjectClassDefinitionEx, as returned by its getObject.
 */
package org.welnetra.services.metatype;

public interface DesignateObject extends com.zalnoren.mbs.services.metatype.DesignateObject {
}
