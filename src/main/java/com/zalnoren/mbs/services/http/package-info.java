/**
 * Declares package version 4.11.1 for OSGi semantic versioning.
 */
@Version("4.11.1")
package com.zalnoren.mbs.services.http;

import org.osgi.annotation.versioning.Version;
