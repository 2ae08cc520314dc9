package com.zalnoren.mbs.services.http;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * Allows custom error handling and generation of custom error page. 
 */
@ConsumerType
public interface HttpErrorHandler {
    
    /**
     * Handles the given error.
     * 
     * @param req The {@link ServletRequest} that generates the error
     * @param resp The {@link ServletResponse} where the error page should be generated
     * @param code The error code
     * @param message The error message
     * 
     * @throws Exception the error handler should throw exception if it can't execute the operation
     */
    void handleError(ServletRequest req, ServletResponse resp, int code, String message) throws Exception;
}
