/**
 * Declares the exported semantic version of the cm package.
 */
@Version("1.4.1")
package com.zalnoren.mbs.services.cm;

import org.osgi.annotation.versioning.Version;
