/*
 * Marks a service interface whose methods may be called from outside the framework.
 * It declares no methods; the project's interfaces extend it as a marker only.
 */
package com.zalnoren.util.io;

public interface Remote {
}
