/*
 * The wiring of a resource that is not installed: it has no wires and provides nothing yet.
 */
package com.zalnoren.mbs.services.resolver;

import java.util.Collections;
import java.util.List;

import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;
import org.osgi.resource.Resource;
import org.osgi.resource.Wire;
import org.osgi.resource.Wiring;

/**
 * A Wiring for a resource that has no wires yet: every list method returns an empty list for any
 * namespace, null included, and only getResource carries data.
 */
class EmptyWiring implements Wiring {

	/**
	 * The resource this wiring was made for, handed back by getResource exactly as it was passed
	 * in.
	 */
	private final Resource resource;

	EmptyWiring(Resource resource) {
		this.resource = resource;
	}

	public List<Capability> getResourceCapabilities(String namespace) {
		// Collections.emptyList is immutable, so a caller that tries to add to the result gets an
		// exception.
		return Collections.emptyList();
	}

	public List<Requirement> getResourceRequirements(String namespace) {
		return Collections.emptyList();
	}

	public List<Wire> getProvidedResourceWires(String namespace) {
		return Collections.emptyList();
	}

	public List<Wire> getRequiredResourceWires(String namespace) {
		return Collections.emptyList();
	}

	public Resource getResource() {
		return resource;
	}
}
