/**
 * Marks this package's semantic version for OSGi bundle wiring.
 */
@Version("1.0.2")
package com.zalnoren.mbs.services.upnp.export;

import org.osgi.annotation.versioning.Version;
