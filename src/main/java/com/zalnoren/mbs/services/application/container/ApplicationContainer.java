package com.zalnoren.mbs.services.application.container;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * This interface is used by JallAdmin Agent to provide additional information in discovering the application needs. The
 * used Properties file is Application-Properties.
 * 
 * The dependencies are defined by properties in form: key=value.
 * <ol>
 * <li>Service reference name - the key consists of a prefix <b>mos.service.ref</b> followed by the reference name.
 * <li>The value consists of:
 * <ul>
 * <li> a comma separated list of field where the following are mandatory:
 * <li> <code>interface</code> - service required interface.
 * </ul>
 * And optional:
 * <ul>
 * <li> <code>cardinality</code> - <code>pid</code>|
 * <code>0..1</code>|<code>0..n</code>|<code>1..1</code>|<code>1..n</code>.
 * <li>
 * <code>policy</code> - <code>STATIC</code> (default) or <code>DYNAMIC</code>. If STATIC policy is used the
 * <code> interface </code> parameter should be unique. If STATIC policy is defined and the service goes away, the
 * Application is requested to be stopped.
 * <li>
 * <code>target</code> - it selects a service object. If cardinality is <code>pid</code> - this directly maps to the
 * service pid if the service is MOS one. Otherwise an additional filters can be used.
 * </ul>
 * An example of it is:
 * 
 * <pre>
 *                mos.service.ref.1=interface=org.osgi.service.cm.ManagedProvider,policy=STATIC,cardinality=1..n,target=org.osgi.service.cm.ManagedServiceFactory.$(abc)
 *                mos.service.ref.2=interface=org.osgi.service.start.OATService
 *              </pre>
 * 
 * 
 */
@ConsumerType
public interface ApplicationContainer {
    /**
     * Stops application if it is running and starts in a seperate thread if it is not running and all static references have
     * candidates.
     * 
     * @param metadata .
     * @param available true - if there is new candidate, false otherwise.
     */
    void notifyDependentServices(ApplicationMetadata metadata, boolean available);

    /**
     * If the application supports stopping, the callee must reply with success status.
     * 
     * @param param The callee can define which command is used for stoping the Application.
     */
    void requestStopApplication(Object param);
}
