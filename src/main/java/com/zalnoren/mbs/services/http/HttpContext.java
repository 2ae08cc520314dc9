package com.zalnoren.mbs.services.http;

import java.util.Set;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * {@link org.osgi.service.http.HttpContext} extension that provides access to the web resources as files (i.e. without given alias).
 * 
 */
@ConsumerType
public interface HttpContext extends org.osgi.service.http.HttpContext {
    
    /**
     * Directory listing. Returns the set of resource paths immediately below a given path.
     * Each element of the returned set is a string corresponding to the longest resource path.
     * 
     * If there is no resources immediately below the given path, however there are resources "deeper" in the bundle, 
     * the implementation should provide a virtual paths pointing to these "deeper" resources.
     * 
     * If the path argument contains a trailing '/' character, the returned paths begin with the path argument stripped 
     * of the trailing '/'. If the path argument doesn't contain a trailing '/' character, then the returned paths 
     * begin with the path argument. (in both cases the argument is used as the beginning of the returned paths)
     * If the path argument has no entries, the implementation should return null.
     * 
     * @param path the path of the folder
     *            
     * @return the set of resource paths from the specified path.
     */
    Set getResourcePaths(String path);

    /**
     * Returns the time indicating when the resource--returned by getResource(String) 
     * for the same directory--was last modified, or -1 if the time is not known. 
     * Calling this for the same directory as getResource(String) is expected to return the same data
     * 
     * @param directory the directory for which the request should be processed.
     * 
     * @return the when the set of resource were last modified,
     *		   or -1 if the time is not known
     */
    long getExpiration(String directory);
}
