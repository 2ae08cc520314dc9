/*
 * Holds the tracker's log and exception texts as string constants; the static initializer hands
 * BUNDLE_NAME and this class to NLS.initializeMessages, and the private constructor prevents
 * instantiation.
 */
package com.zalnoren.mbs.services.event.tracker;

import com.zalnoren.util.propertiesfile.NLS;

@Deprecated
public final class Messages extends NLS {
	public static final String BUNDLE_NAME = "com.zalnoren.mbs.services.event.tracker.messages";
	public static final String LOCALE = "";
	public static final String NULL_BUNDLE_CONTEXT = "Null bundle context provider or illegal state of event admin bundle!";
	public static final String ERROR_GETTING_ETH = "Error getting event tracker handler(s)!";
	public static final String ERROR_REGISTERING_EVENT_HANDLER = "Error registering event handler with props {0}!";

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// this is not a class for instantiation
	}
}
