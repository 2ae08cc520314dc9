/**
 * Declares package version 1.0.1 for OSGi semantic versioning.
 */
@Version("1.0.1")
package com.zalnoren.mbs.services.http.util;

import org.osgi.annotation.versioning.Version;
