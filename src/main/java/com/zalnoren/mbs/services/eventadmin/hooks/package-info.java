/**
 * Declares this package's version for OSGi semantic versioning of its exports.
 */
@Version("2.0.1")
package com.zalnoren.mbs.services.eventadmin.hooks;

import org.osgi.annotation.versioning.Version;
