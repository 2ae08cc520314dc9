package com.zalnoren.mbs.services.http;

import java.io.OutputStream;
import java.util.Dictionary;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Request filter is a service, which can be registered by other bundle later than the HTTP service (the case of 
 * true dynamic multiplication of functionality).
 * Note that these filters are applied always (see {@link FiltersManager} for filtering only particular servlets).
 * <br>
 * <b>Registering:</b>
 * <p>
 * The filters are registered as services with data and executed always 
 * (in time of processing the request, before executing the servlet). 
 * Order of their invocation is defined with <code>service.ranking</code> property.
 * </p>
 */
@Deprecated
@ConsumerType
public interface RequestFilter {
    
    /**
     * Filter request. After the request is processed before it reach to the servlet 
     * it is passed to request filters.
     * 
     * @param  uri the requested resource
     * @param  requestHeaders process may read or change headers.
     * @param  parameters request parameters 
     *                    (key-string, value-string for parameters of the form:
     *                    <code>uri?key=val&amp;key2=va2</code> and parameters send with post)
     * @param  requestProperties internal properties of the request.
     * @param  szOut OutputStream may write filtered data (e.g. modified post) 
     *             (may be null if data does not worth processing)
     *             <br>If you want to process the response (szOut here is null), you can 
     *             send HttpServletRequest as requestProperties to look for searched response encoding 
     *             directly in the response (with getter method).  
     * 
     * @return response code, or low bound (0xff) in case of no informing.
     *  If result is less then 200 it is not send. 
     *  <table>
     *  <caption>Codes are</caption>
     *      <tr><td>202</td><td>Accepted</td></tr>
     *      <tr><td>0xff (lowbound)</td><td>None, default is OK, servlet is executed with a new OutputStream.</td></tr>
     *      <tr><td>0</td><td>OK, servlet is executed with szOut. 
     *      		This should be returned if output is generated in szOut.</td></tr>
     *  </table>
     */
    int processRequest(String uri, Dictionary requestHeaders, 
                    Dictionary parameters, Dictionary requestProperties, OutputStream szOut);
}
