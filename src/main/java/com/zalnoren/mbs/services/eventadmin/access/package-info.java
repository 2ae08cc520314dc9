/**
 * Declares this package's version for OSGi semantic versioning of its exports.
 */
@Version("1.0.1")
package com.zalnoren.mbs.services.eventadmin.access;

import org.osgi.annotation.versioning.Version;
