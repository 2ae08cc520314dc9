/**
 * Gives the monitor API package its semantic version for OSGi exports.
 */
@Version("1.0.1")
package com.zalnoren.mbs.services.monitor;

import org.osgi.annotation.versioning.Version;
