package com.zalnoren.mbs.services.http;

import javax.servlet.http.HttpServletRequest;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Service interface used for replacing place holders like {@code "{{&lt;name&gt;}}"} with their value.
 * <p>
 * Note The tags &lt;tag&gt; will be evaluated at server side and will be replaced with real value
 * defined by registered service with {@code replaceVariable(request, name)} of these services. 
 * </p>
 */
@ConsumerType
public interface TemplatePlaceHolderReplace {
	
    /**
     * After substitution, mime type of such file will be changed to this given by the 
     * service property.
     */
    String FILE_TYPES = "file.types";
    
	/**
	 * Returns text in this place.
	 * 
	 * @param request the user's request 
	 * @param name the name of the registered service 
	 * @return the text in this place.
	 */
	public String replaceVariable(HttpServletRequest request, String name);
}
