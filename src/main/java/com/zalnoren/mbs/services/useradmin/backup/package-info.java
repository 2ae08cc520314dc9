/**
 * Marks this package's semantic version for OSGi bundle wiring.
 */
@Version("1.3.2")
package com.zalnoren.mbs.services.useradmin.backup;

import org.osgi.annotation.versioning.Version;
