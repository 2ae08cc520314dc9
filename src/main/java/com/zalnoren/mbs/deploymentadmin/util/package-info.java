/**
 * Sets this package's OSGi export version through the versioning annotation.
 */
@Version("1.1.2")
package com.zalnoren.mbs.deploymentadmin.util;

import org.osgi.annotation.versioning.Version;
