/*
 * Declares one call that sends a target a notification with severity, subject and alert items.
 */
package com.zalnoren.mbs.services.monitor;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface NotificationProxy {
	public void sendNotification(String target, int severityLevel, String subject, AlertItemProxy[] alertItems) throws Exception ;
}
