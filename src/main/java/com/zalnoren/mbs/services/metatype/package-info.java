/**
 * Declares the package's semantic version for OSGi export through the versioning annotation.
 */
@Version("1.6.2")
package com.zalnoren.mbs.services.metatype;

import org.osgi.annotation.versioning.Version;
