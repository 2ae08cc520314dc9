/**
 * Declares the semantic version of this package for OSGi package import and export resolution.
 */
@Version("1.0.1")
package com.zalnoren.mbs.services.component;

import org.osgi.annotation.versioning.Version;
