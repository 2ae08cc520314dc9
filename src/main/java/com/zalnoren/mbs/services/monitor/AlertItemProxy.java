/*
 * One alert item of a notification sent through NotificationProxy. The project calls no method
 * on it, so it declares none.
 */
package com.zalnoren.mbs.services.monitor;

public interface AlertItemProxy {
}
