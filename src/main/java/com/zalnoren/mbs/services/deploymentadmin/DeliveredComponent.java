/*
 * A bundle or configuration delivered to the system, as listed by DeliveredComponentsService.
 * The project calls no method on it, so it declares none.
 */
package com.zalnoren.mbs.services.deploymentadmin;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface DeliveredComponent {
}
