/**
 * Marks this package's semantic version for OSGi bundle wiring.
 */
@Version("1.0.1")
package com.zalnoren.mprm.gateway.provisioning;

import org.osgi.annotation.versioning.Version;
