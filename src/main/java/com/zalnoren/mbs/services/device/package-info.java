/**
 * Declares the semantic version of this package for OSGi package import and export resolution.
 */
@Version("2.1.1")
package com.zalnoren.mbs.services.device;

import org.osgi.annotation.versioning.Version;
