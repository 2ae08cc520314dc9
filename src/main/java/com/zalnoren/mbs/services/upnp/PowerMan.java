package com.zalnoren.mbs.services.upnp;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Interface that should be implemented and registered as a service of the
 * gateway to support suspend/resume <strong>specific</strong> behavior of the
 * gateway. For instance "mark suspend" for starter systems.
 * <p>
 * If a service that implements this interface is registered when entering the
 * suspend/resume mode the framework will call the corresponding methods of the
 * services that implement this interface. This way the clients will be able to
 * execute some actions before entering/exiting the suspend mode. For example
 * some actions can be executed on the client side to perform some actions
 * (cleanup or auto login) before entering the suspend mode:
 * 
 * <pre>
 * public boolean doSuspend() {
 *     try {
 *         logInfo(&quot;Going to sleep&quot;);
 *         bm.uninstall(mbm.getBundles());
 *     } catch (BundleException e) {
 *         logError(&quot;Error: &quot;, e);
 *     } catch (IOException e) {
 *         logError(&quot;Error: &quot;, e);
 *     }
 * 
 *     logInfo(&quot;Suspended&quot;);
 *     // allows entering the sleep mode
 *     return true;
 * }
 * 
 * public boolean doResume() {
 *     logInfo(&quot;Gateway resumed&quot;);
 *     // allows exiting the sleep mode
 *     return true;
 * }
 * </pre>
 * <p>
 * The standard {@link ServiceTracker} can be used to track the registration of
 * such objects on the framework.
 * <p>
 * In addition, some special jars (as dhp10d70) could leave the gateway to a
 * weak state what will make it app-fw unstable and consequently the gateway
 * will crash while sleeping, failing in resume.
 * <p>
 * In such cases the provider of the service can implement this service in a way
 * to ask the framework to not allow the current gateway to enter this weak
 * state. If the weak state is hard to (auto) solve it is recommended to
 * simulate gateway restart, clear runtime and reinitialize it, thus solving the
 * problem. This will protect the current gw to fail in the next sleep, which is
 * more critical situation (and more difficult to resolve).
 * 
 */
@ProviderType 
public interface PowerMan {

	/**
	 * Method called before every attempt by the framework to enter suspend
	 * mode. To allow the framework to enter sleep mode, implementors of this
	 * interface may return true. If false is returned the entering of the
	 * suspend mode will be canceled and the framework will not switch to sleep
	 * mode, otherwise the framework will allow to enter sleep mode but if any
	 * other PowerMan service veto this - the gateway will resume.
	 * 
	 * @return true if the entering of the suspend mode is allowed, otherwise
	 *         false.
	 */
	boolean doSuspend();

	/**
	 * 
	 * Method called just before the gateway is about to resume from sleep
	 * 
	 * @return true if the exiting of the suspend mode is allowed, otherwise
	 *         false.
	 */
	boolean doResume();

}
