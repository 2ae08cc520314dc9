/*
 * The meta object that designates an ObjectClassDefinitionEx, as returned by its getObject.
 * The project calls no method on it, so it declares none.
 */
package com.zalnoren.mbs.services.metatype;

public interface DesignateObject {
}
