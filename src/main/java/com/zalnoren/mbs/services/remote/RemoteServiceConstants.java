/*
 * Collects the string keys used by the remote services: command session attribute names (the
 * REMOTE_ keys), service property names that select exported methods, configs, intents and
 * interfaces or set role, IP, HTTPS and custom security options (the CONFIG_, ATTR_ and SERVICE_
 * keys), and one servlet init parameter. The interface declares no methods, and every field is a
 * compile-time String constant, so its value is inlined into the code that uses it and a changed
 * value only takes effect there after recompiling. Only the key strings are fixed here; how each
 * value is read and acted on is left to the services that consume them.
 */
package com.zalnoren.mbs.services.remote;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Under OSGi semantic versioning, ProviderType marks the interface as implemented by the providing
 * side rather than by consumers, so a change such as a new key calls for a minor bump of the
 * package version declared in package-info.
 */
@ProviderType
public interface RemoteServiceConstants {
	/**
	 * Command session attribute key that the CommandSession.putProperty(name, arg) method use
	 * as the argument name indicating the session arguments are enabled.
	 * The argument value is ignored, it should be null. The events of closing RemoteSessions
	 * will be sent by RemoteService.
	 *
	 * If not set RemoteService doesn't post an event when RemoteSession is closed
	 *
	 * The default value is true.
	 */
	public static final String
	REMOTE_SESSION_ARGUMENTS_ENABLED = "remote.session.arguments.enabled";

	/**
	 * The command session attribute key that the CommandSession.putProperty(name, arg) method use
	 * as the argument name, indicating the configs are supported in the session.
	 * The argument value is ignored, it should be null. When this attribute is added the remote console through
	 * the {@code RemoteConsoleService} interface can use all of the RemoteConfigAdmin services through a RemoteSession.
	 * If there is already registered {@code RemoteConfigAdmin} when the attribute is set, it sends CREATED events with the
	 * multiple exported properties it has configured.
	 * If a {@code RemoteConfigAdmin} is registered after the attribute is already set, it sends the CREATED event for
	 * every pid.
	 *
	 * If attribute was set to remove the data for the remote session the attribute should be set again.
	 * If attribute is set it handles the configuration events for the session
	 *
	 * If not set the console will return an error data when using any of the multiple configuration methods.
	 *
	 * The default value is false.
	 */
	public static final String REMOTE_CONFIGS_SUPPORTED = "remote.configs.supported";

	/**
	 * Direct outgoing intent in session. If there are intent senders or intent receivers in the session they are set accordingly
	 * The attribute is set when the client application is started and cannot be changed while remote session is active.
	 *
	 * If not set the console will return an error data when using outgoing intents sent by console.
	 *
	 * The default value is false.
	 */
	public static final String REMOTE_INTENTS_SUPPORTED = "remote.intents.supported";

	/**
	 * Service Param name that indicates what methods shuold be exported remotely
	 */
	public static final String
	CONFIG_EXPORTED_METHODS = "remote.exported.methods";

	/**
	 * Service Param name that indicates whether the methods will be executed when platform isn't in running state
	 */
	public static final String
	CONFIG_EXPORTED_METHODS_IGNOREPS = "remote.exported.methods.ignorePlatformState";


	/**
	 * Remote configuration service must register remote configs as Customizers with a formatter,
	 * then the Remote Console will send configuration events only to entries with this
	 * service propety name set.
	 */
	public static final String
	ATTR_CONFIG_SERVICE = "remote.config.service";

	/**
	 * Remote configuration service must register remote configs as Customizers with a formatter,
	 * then the Remote Console will send system wide configuration data to entries with this
	 * service propety name set.
	 */
	public static final String
	ATTR_CONFIG_GLOBAL = "remote.config.global";

	/**
	 * This is the service param name for the pids that are exported.
	 * We will export ConfigurationListeners to the pids that are in there
	 * If the param is not exported, the ConfigurationListener service will not be exported.
	 */
	public static final String
	SERVICE_EXPORTED_CONFIGS = "service.exported.configs";

	/**
	 * This is the service param name for the intents that are exported
	 * We will create inbound proxies for the intents that are specified in there
	 */
	public static final String
	SERVICE_EXPORTED_INTENTS = "service.exported.intents";

	/**
	 * This is the service param name for the intents that are exported.
	 * If the value is "*" then we will check the intents specified in the property SERVICE_EXPORTED_INTENTS.
	 * If it is set to "state" then we will check the "state" intent. If it is not list, then there won't be any intents
	 * exported.
	 */
	public static final String
	SERVICE_EXPORTED_INTENTS_EXTRA = "service.exported.intents.extra";

	/**
	 * This is the service param name for the interfaces that are exported.
	 */
	public static final String
	SERVICE_EXPORTED_INTERFACES = "service.exported.interfaces";

	/**
	 * This is the service param name for role filter.
	 */
	public static final String
	CONFIG_SECURE_ROLE = "service.secure.rolefilter";

	/**
	 * This is the service param name for IP filter.
	 */
	public static final String
	CONFIG_SECURE_IP = "service.secure.ipfilter";

	/**
	 * This is the service param name for HTTPS secure protocol.
	 */
	public static final String
	CONFIG_SECURE_HTTPS = "service.secure.https";

	/**
	 * This is the service param name for custom authorization.
	 */
	public static final String
	CONFIG_SECURE_CUSTOM = "service.secure.custom";


	/**
	 * This is the servlet param name for the ignorePlatformState mode.
	 */
	public static final String
	SERVLET_INIT_IGNOREPS = "mbs.http.ignorePlatformState";

}
