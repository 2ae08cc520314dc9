/*
 * Code that SecurityUtil runs as a privileged action: the type picks the operation and the
 * arguments are its inputs.
 */
package com.zalnoren.util.security;

public interface PrivilegedDispatcher {

	Object dispatchPrivileged(int type, Object arg1, Object arg2, Object arg3, Object arg4) throws Exception;
}
