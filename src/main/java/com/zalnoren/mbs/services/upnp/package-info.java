@Version("1.0.2")
package com.zalnoren.mbs.services.upnp;

import org.osgi.annotation.versioning.Version;
