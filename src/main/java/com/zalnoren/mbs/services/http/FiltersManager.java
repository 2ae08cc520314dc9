package com.zalnoren.mbs.services.http;

import java.util.Dictionary;

import javax.servlet.Filter;
import javax.servlet.ServletException;

import org.osgi.annotation.versioning.ProviderType;

/**
 * The <code>FiltersManager</code> service is used for filters management.
 */
@Deprecated
@ProviderType
public interface FiltersManager {
    
    /**
     * Registers the specified filter for the requests of the specified
     * <code>URI</code>, initialized with the specified initial parameters
     * and invoked with specified priority. The filter will be called only for
     * the requests processed in the given servlet context but for all of them in this context.
     * 
     * @param filter The Filter to be registered.
     * @param uri The URI for which this <code>filter</code> will be applied
     * @param initParams A Dictionary with initial properties for the filter
     * @param priority The priority with which the filter will be invoked
     * @param context A HttpContext to be used for this filter
     * @throws ServletException if filter's <code>init</code> method fails
     */
    void registerFilter(Filter filter, String uri, Dictionary initParams,
            int priority, org.osgi.service.http.HttpContext context) throws ServletException;

    /**
     * Unregisters the specified filter from the requests processed in this servlet context.
     * 
     * @param filter The filter to unregister.
     */
    void unregisterFilter(Filter filter);

}
