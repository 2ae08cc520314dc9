package com.zalnoren.mbs.services.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.servlet.http.HttpSession;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Helper interface for getting information about currently registered aliasses 
 * and for executing http server tasks. 
 */
@ProviderType
public interface HttpHelper {
	
    /**
     * Property to identify WebServer updating.
     */
    static final String UPDATING = "updating";
    
    /**
     * Property to identify WebServer restarting.
     */
    static final String RESTARING = "restarting";
    
    /**
     * Property to identify WebServer reseting.
     */
    static final String RESETING = "reseting";
    
    /**
     * Required permission name to get http session.
     */
    static final String SESSION_PERMISSION_NAME = "mbs.http.createSession";

    /**
     * Processes the given raw HTTP input and returns the output.
     * 
     * @param input array contains stream to be send to HttpService with http 
     *                    headers. This array should exclude bundle number as 
     *                    long as in request can be send from different bundle 
     *                    classloader. 
     *                    In other words we should receive key and value 
     *                    or parameter and value. 
     *                     
     * @return byte array or null. byte array cen return string with length 
     *                  in bytes and the string. This string should be parsed by 
     *                  client and outputStream should be writed.   
     *            
     * @throws IOException composed result failed or invalid
     * 
     */
    @Deprecated
    byte[] getHttpOutput(byte[] input) throws IOException;
    
    /**
     * Returns the aliases registered with the HttpService.
     * 
     * @return the registered aliases
     * 
     */
    AliasProperties[] getAliases();
    
    /**
     * Processes HTTP request with the HttpServer.
     * 
     * @param in is Readable Stream
     * @param out WritableStream
     * @param keepAlive set to true if connection want to keep alive.
     * 
     */
    @Deprecated
    void process(InputStream in, OutputStream out, boolean keepAlive);
    
    /**
     * Processes HTTP request with the HttpServer.
     * 
     * @param in is Readable Stream
     * @param out WritableStream
     * @param keepAlive set to true if connection want to keep alive.
     * @param securedPort if the connection secured with TCP secure connection(SSL).
     * 
     */
    @Deprecated
    void process(InputStream in, OutputStream out, boolean keepAlive, boolean securedPort);

    /**
     * Processes HTTP request with the HttpServer.
     * 
     * 
     * @param s Socket
     * @param isBlocking true if works in blocking mode, false otherwise.
     * @throws IOException if any IO error occurs. 
     */
    @Deprecated
    void process(Socket s, boolean isBlocking) throws IOException;
    
    /**
     * Sets fallback page, which is displayed if some requested resource cannot
     * be found. It can be path to resource from file system, from jar file or
     * some of the registered aliases.
     * 
     * @param filename name of file
     */
    @Deprecated
    void setRedirectPage(String filename);
    
    /**
     * Gets fallback page.
     * 
     * @see #setRedirectPage(String)
     * @return fallback page
     */
    @Deprecated
    String getRedirectPage();

    /**
	 * Returns mime type, on the default system if resource has not special mime.
	 * 
	 * @param resourceName name of the resource
	 * @return the mime-type code text, like text/html.
	 */
	String getMimeType(String resourceName);

    /**
     * Creates new HttpSession. The used HttpService should support full debug services 
     * and should be active. As most of the check is performed on start of HttpService 
     * or generation of response, if it should be sure then in produced session will be 
     * needed to have call session.getCreationTime(). If HttpService is working the method
     * will return this time, otherwise it will throw IllegalStateException.
     * 
     * <p>
     * Required permission {@link #SESSION_PERMISSION_NAME}
     * 
     * @param id client SessionID to be used by the server. 
     * 		  {@link HttpSession#getId()} should return the same value.
     * 
     * 
     * @return the created HttpSession. 
     */
    @Deprecated
    HttpSession createSession(String id);
}
