/**
 * Declares the exported semantic version of the application package.
 */
@Version("1.0.2")
package com.zalnoren.mbs.services.application;

import org.osgi.annotation.versioning.Version;
