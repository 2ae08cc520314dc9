package com.zalnoren.mbs.services.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Interface for handling protocol upgrade requests. If HttpService receive a request with header 
 * "Upgrade: &lt;protocol&gt;" will search for ProtocolHandler service with following service property: 
 * "http.upgrade.protocol=&lt;requested protocol&gt;". Then the ProtocolHandler should will be executed with 
 * obtained session, upgrade protocol, request and response headers, input stream and their internal servlet 
 * request properties. ProtocolHandler can take control of connection if the handle returns true, otherwise 
 * HttpService will continue to serve requests from this connection.
 * <br>
 * <b>Note:</b> returning true from handleUpgrade method, ProtocolHandler can work without blocking the method 
 * (no problem if it return false). The HttpService will not touch this connection, but the user can continue 
 * to send or receive data outside HTTP levels.
 * </p>
 * 
 */
@ConsumerType
public interface ProtocolHandler {
    /**
     * Upgrade protocol property in service registration properties.
     */
    static final String HTTP_UPGRADE_PROTOCOL = "http.upgrade.protocol";
    
    /**
     * Property name for the request internal servlet property containing 
     * client address.
     */
    static final String CLIENT_ADDRESS = "mbs.http.client.address";
    
    /**
     * Property name for the request internal servlet property containing 
     * SSLSession, used in seted request.
     */
    static final String SSL_SESSION = "mbs.http.ssl.session";
    
    /**
     * Used by HttpService in order to take control of protocol upgrade. 
     * The handler is passed the AppSession in order to permit the execution to continue and a control 
     * channel to direct future handling of the connection. HttpService will call this during an upgrade request.
     * 
     * @param app the application controller.
     *            Handler can pass this controller to MBS_BSProcess. 
     *            This is AppSession in context of MBS.
     * @param upgradeProtocol the requested protocol.
     * @param  parameters the information has been passed from the HttpService to the ProtocolHandler.
     *                    This informatication is:
     *                    <ul>
     *                      <li>request properties - all request headers (all header key and value pairs) in 
     *                            HttpServletRequest;</li>
     *                      <li>request internal servlet properties - properties with key name starting with 
     *                            "mbs.http."; For example:</li>
     *                           <ul>
     *                              <li>session - the "mbs.http.session.cache"; or 
     *                                            "mbs.http.no.response" in case of WebSocket </li>
     *                              <li>clientAddress - "mbs.http.client.address"; or in case of WebSocket: </li>
     *                              <li>uri</li>
     *                              <li>SSL session id of the client</li>
     *                              <li>query string</li>
     *                            </ul>
     *                      <li>response properties - key value pairs from HttpServletResponse. E.g. 
     *                          "servlet_context=" param</li>
     *                    </ul>
     * @param in the data input stream.
     *           It holds all the data that was marked as available at least once using MBS_DataProcessor or 
     *           was stored in other buffer.
     *           At the moment of executing this method, will be put only that data that was available once 
     *           again or all in the buffer if MBS_DataProcessor was used.
     * @param out the data output stream.
     * 
     * @return true if the connection has been taken, false otherwise. In difference with the MBS_DataProcessor 
     *            after handling HTTP/1.1 200 OK response, HttpService put out some information related to 
     *            some http properties. Because of that the AppSession with cache in parameters will not be 
     *            inserted in application. It will be inserted only if is required. 
     *            In fact HttpService compose the response headers and write it as a string. 
     * 
     */
    boolean handleUpgrade(AppSession app, String upgradeProtocol, 
                    Map<String, Object> parameters, 
                    InputStream in, OutputStream out);
}
