package com.zalnoren.mbs.services.deploymentadmin;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.deploymentadmin.DeploymentException;

/**
 * The <code>DeliveredComponentsService</code> is the access point for
 * listing, obtaining and removing bundles and configurations from the
 * system.
 * 
 * @see DeliveredComponent
 */
@ProviderType
public interface DeliveredComponentsService {

	/**
	 * Returns all the bundles and configurations in the system.
	 * 
	 * @return array with all the components in the system. If there
	 * is no components array with zero length is returned.
	 */
	DeliveredComponent[] listDeliveredComponents();

    /**
     * Returns a component with provided identifier if exists otherwise
     * null is returned. The identifier is a <code>String</code> which has
     * two forms:
     * <ul>
     *   <li>count : A sequence number of a delivered component
     *   <li>bundle_location : The location string of a delivered component
     * </ul>
     * The count numbers start with 1. The request for two different components
     * always obtains two different sequence numbers. These numbers don't change
     * for a component when others are added or removed from the repository. 
     * A shutdown to the system for example, or an installation of a DPs in the 
     * delivered components repository does not affect the sequence numbers.
     * 
     * @param identifier can be the sequence number or bundle location of
     * a <code>DeliveredComponent</code>.
     * @return A <code>DeliveredComponent</code>.
     */
    DeliveredComponent getDeliveredComponent(String identifier);
    
    /**
     * Removes bundle or configuration from the system.
     * 
     * @param identifier can be the sequence number or bundle location of
     * a <code>DeliveredComponent</code>.
     * @throws DeploymentException if an error occurs during the operation.
     */
    void removeDeliveredComponent(String identifier) throws DeploymentException;
    
}
