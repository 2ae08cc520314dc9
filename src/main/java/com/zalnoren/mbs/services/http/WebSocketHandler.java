package com.zalnoren.mbs.services.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * This interface should be implemented by the API user in order to get data from a websocket session. He can 
 * modify this data and/or send answer through output stream.
 * Implementation of this interface should be registered as service under the interface name - "com.zalnoren.mbs
 * .services.http.WebSocketHandler". It is reverrenced with the presence of the "http.websocket.handler.context" 
 * property in the request for obtaining the handler. Then the handler will be executed when data indicate new 
 * web socket packet will come from a web socket session. 
 * <br><b>Note: </b> That packet can be composed from a number of next or continuation web socket frames in one 
 * web socket session. Because of that the handleSession maybe will be executed with data from a number of such 
 * continuation frames. Then it is possible to get data from this method once or a number of times.
 * </p>
 * @see ProtocolHandler
 */
@Deprecated
@ConsumerType
public interface WebSocketHandler {    
    /**
     * Reads all data sended by the client with the web socket connection, and send an answer back. This method is 
     * called by the web socket connection when has some data. Data is expected to contain information as header 
     * and also as some character which identify that new web socket packet.
     * 
     * @param alias of the root resource where this {@link WebSocketHandler} is registered. May be used for 
     * 				 comparing the initial request alias and the alias under this connection works. 
     * 				 <br><b>Note: </b> The working alias is without the first "/" character. 
     * @param requestProperties information regarding WebSocket components: message type, content and length
     * 						    and also some request properties.
     * @param in the data input stream.
     * 			This is the stream with web socket packet, or rest of it if was readed some bytes.
     * @param out the data output stream. 
     */
    void handleSession(String alias, Map<String, String> requestProperties, 
                    InputStream in, OutputStream out);
}
