/*
 * Base of the services of an AbstractUPnPDevice. While its device is registered, the service
 * tracks the UPnPEventListener services, and notifyListeners sends state variable changes to
 * those whose filter matches this device and service.
 */
package com.zalnoren.mbs.services.upnp.abstractdevice;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;
import org.osgi.util.tracker.ServiceTracker;

@ConsumerType
public abstract class AbstractUPnPService implements UPnPService {

	private AbstractUPnPDevice parent;
	private ServiceTracker listeners;

	void setParent(AbstractUPnPDevice parent) {
		this.parent = parent;
	}

	synchronized void registerListener(BundleContext bc) {
		if (listeners == null) {
			listeners = new ServiceTracker(bc, UPnPEventListener.class.getName(), null);
			listeners.open();
		}
	}

	synchronized void unregisterListener() {
		if (listeners != null) {
			listeners.close();
			listeners = null;
		}
	}

	/**
	 * Sends the changed state variables, names mapped to values, to each UPnPEventListener
	 * service whose upnp.filter matches this service's device UDN and type and its id and type,
	 * or that has no filter. Does nothing while the device is not registered.
	 */
	protected void notifyListeners(Dictionary events) {
		ServiceReference[] refs;
		ServiceTracker tracker;
		synchronized (this) {
			tracker = listeners;
			refs = tracker != null ? tracker.getServiceReferences() : null;
		}
		if (refs == null) {
			return;
		}
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(UPnPDevice.UDN, parent.getUDN());
		props.put(UPnPDevice.TYPE, parent.getType());
		props.put(UPnPService.ID, getId());
		props.put(UPnPService.TYPE, getType());
		for (int i = 0; i < refs.length; i++) {
			Object filter = refs[i].getProperty(UPnPEventListener.UPNP_FILTER);
			UPnPEventListener listener = (UPnPEventListener) tracker.getService(refs[i]);
			if (listener != null && (!(filter instanceof Filter) || ((Filter) filter).match(props))) {
				listener.notifyUPnPEvent(parent.getUDN(), getId(), events);
			}
		}
	}
}
