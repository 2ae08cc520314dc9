package com.zalnoren.mbs.services.http;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Constants used by the whiteboard HTTP service.
 */

@ProviderType
public interface WhiteboardConstants {
    /**
     * Service property identifying the alias used to register a servlet.
     */
    public static final String SERVLET_ALIAS_PROPERTY = "alias";

    /**
     * Service property identifying the name prefix for the init parameters
     * of http servlets and filters.  
     */
    public static final String INIT_PARAMETERS_PROPERTY_PREFIX = "init.";

    /**
     * Service property identifying the ranking used to define order for filter
     * invocation
     */
    public static final String FILTER_SERVICE_RANKING_PROPERTY = "service.ranking";

    /**
     * Service property identifying the URI pattern used to register a filter.
     */
    public static final String FILTER_PATTERN_PROPERTY = "pattern";

    /**
     * Service property identifying the context identifier used to register
     * the servlet or filter. 
     */
    public static final String CONTEXT_ID_PROPERTY = "contextId";

    /** 
     * Service property to register a context shared with servlets or filters. 
     *  If true the registered context will be shared 
     *  (can be registered as providing more then one service). 
     */
    public static final String CONTEXT_SHARED_PROPERTY = "context.shared";

    /** 
     * Service property to register a context shared with servlets or filters. 
     *  If true the registered context will be shared 
     *  (can be registered as providing more then one service). 
     * <b>Note:</b> the property is set for the bundle context registred with 
     *  servlet(s) belonging to a bundle that has registered a context using this property!
     */
    public static final String SERVLET_CONTEXT_SHARED = "context.shared";

    /**
     * Service property identifying the alias pattern used to define resource
     * alias
     */
    public static final String RESOURCES_ALIAS_PROPERTY = "resources.alias";

    /**
     * Service property identifying the resources base name used to locate
     * the resources
     */
    public static final String RESOURCES_NAME_PROPERTY = "resources.name";
}
