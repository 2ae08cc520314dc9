@Version("2.3.2")
package com.zalnoren.mbs.services.event.tracker;

import org.osgi.annotation.versioning.Version;
