/**
 * Declares the exported package version for OSGi semantic versioning tools.
 */
@Version("1.0.1")
package org.welnetra.services.io;

import org.osgi.annotation.versioning.Version;
