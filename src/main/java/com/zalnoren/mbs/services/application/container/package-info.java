/**
 * Declares the exported semantic version of the container package.
 */
@Version("1.0.1")
package com.zalnoren.mbs.services.application.container;

import org.osgi.annotation.versioning.Version;
