/*
 * The application controller that the HttpService hands to a ProtocolHandler on a protocol
 * upgrade. The project calls no method on it, so it declares none.
 */
package com.zalnoren.mbs.services.http;

public interface AppSession {
}
