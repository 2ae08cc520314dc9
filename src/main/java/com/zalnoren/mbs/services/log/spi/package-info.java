/**
 * Declares the OSGi export version of the log SPI package.
 */
@Version("1.3.1")
package com.zalnoren.mbs.services.log.spi;

import org.osgi.annotation.versioning.Version;
