package com.zalnoren.util.dmt;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.ServiceReference;

/**
 * Interface that has to be implemented by an object that is interested in
 * getting information when there is some change of the state of
 * {@link DmtEventHandler} services.
 */
@ConsumerType
public interface DmtEventHandlerListener {

	/**
	 * Called when new {@link DmtEventHandler} services are added. 
	 */
	void eventHandlerAdded(ServiceReference serviceRef);
	
	/**
	 * Called when some {@link DmtEventHandler} services are removed. 
	 */
	void eventHandlerRemoved(ServiceReference serviceRef);
	
	/**
	 * Called when some {@link DmtEventHandler} services are modified. 
	 */
	void eventHandlerModified(ServiceReference serviceRef);
}
