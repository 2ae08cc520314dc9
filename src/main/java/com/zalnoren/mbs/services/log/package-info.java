/**
 * Declares the OSGi export version of the log service API package.
 */
@Version("3.1.0")
package com.zalnoren.mbs.services.log;

import org.osgi.annotation.versioning.Version;
