/*
 * Marks a service interface whose objects may be handed to code outside the framework.
 * It declares no methods; the project's interfaces extend it as a marker only.
 */
package com.zalnoren.util.io;

public interface Externalizable {
}
