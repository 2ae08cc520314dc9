/**
 * Gives the remote services API package its semantic version for OSGi exports.
 */
@Version("1.3.1")
package com.zalnoren.mbs.services.remote;

import org.osgi.annotation.versioning.Version;
