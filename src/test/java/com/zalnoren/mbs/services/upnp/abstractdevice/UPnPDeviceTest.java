/*
 * Checks that an AbstractUPnPService notifies nobody before its device is registered. Afterwards
 * it may notify only the UPnPEventListener services whose UPnP filter is absent or matches the
 * device and service properties. Fake listeners record the device id, service id and Status value
 * they receive, and the fake context hands each listener out by its reference.
 */
package com.zalnoren.mbs.services.upnp.abstractdevice;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPStateVariable;

import testing.Fake;

public class UPnPDeviceTest {

	/**
	 * A minimal service with a fixed id, type and version; its action and state-variable methods
	 * return null because the test never calls them.
	 */
	static class Switch extends AbstractUPnPService {
		public String getId() { return "urn:upnp-org:serviceId:Switch"; }
		public String getType() { return "urn:schemas-upnp-org:service:SwitchPower:1"; }
		public String getVersion() { return "1"; }
		public UPnPAction getAction(String name) { return null; }
		public UPnPAction[] getActions() { return null; }
		public UPnPStateVariable[] getStateVariables() { return null; }
		public UPnPStateVariable getStateVariable(String name) { return null; }
	}

	private final List<String> notified = new ArrayList<String>();
	/**
	 * Maps each fake reference to its listener so that getService can return it.
	 */
	private final Map<Object, UPnPEventListener> listeners = new HashMap<Object, UPnPEventListener>();

	/**
	 * Makes a listener whose reference reports the given filter as its UPNP_FILTER property, or
	 * none when the filter is null; the listener records its name, device id, service id and
	 * Status.
	 */
	private ServiceReference<?> listener(String name, String filter) throws Exception {
		UPnPEventListener listener = Fake.of(UPnPEventListener.class,
				(p, m, a) -> notified.add(name + ' ' + a[0] + ' ' + a[1] + ' ' + ((Dictionary<?, ?>) a[2]).get("Status")));
		Object upnpFilter = filter == null ? null : FrameworkUtil.createFilter(filter);
		ServiceReference<?> ref = Fake.of(ServiceReference.class,
				(p, m, a) -> UPnPEventListener.UPNP_FILTER.equals(a[0]) ? upnpFilter : null);
		listeners.put(ref, listener);
		return ref;
	}

	@Test
	public void notifiesOnlyListenersWhoseFilterMatchesTheService() throws Exception {
		// all has no filter, mine matches the Switch service id, and other asks for a different
		// UDN, so it must not be notified.
		ServiceReference<?>[] refs = {listener("all", null), listener("mine", "(UPnP.service.id=urn:upnp-org:serviceId:Switch)"),
				listener("other", "(UPnP.device.UDN=uuid:other)")};
		BundleContext context = Fake.of(BundleContext.class, (p, m, a) -> {
			switch (m.getName()) {
				// createFilter builds real framework filters, so matching follows real filter
				// syntax.
				case "createFilter": return FrameworkUtil.createFilter((String) a[0]);
				case "getServiceReferences": return refs;
				case "getService": return listeners.get(a[0]);
				case "registerService": return Fake.of(ServiceRegistration.class, (p2, m2, a2) -> null);
				default: return null;
			}
		});
		Switch service = new Switch();
		AbstractUPnPDevice device = new AbstractUPnPDevice(new AbstractUPnPService[] {service}, null) {
			public UPnPIcon[] getIcons(String locale) { return null; }
			public Dictionary getDescriptions(String locale) {
				Hashtable<String, String> d = new Hashtable<String, String>();
				d.put(UPnPDevice.UDN, "uuid:lamp");
				d.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:Light:1");
				return d;
			}
		};
		Hashtable<String, Object> events = new Hashtable<String, Object>();
		events.put("Status", Boolean.TRUE);
		// Notifying before registerDevice must reach nobody.
		service.notifyListeners(events);
		assertEquals(0, notified.size());

		device.registerDevice(context);
		service.notifyListeners(events);
		// Sorting makes the check independent of the order in which listeners are notified.
		Collections.sort(notified);
		// all and mine each receive the UDN uuid:lamp from the descriptions, the Switch service id
		// and a Status of true.
		assertEquals("[all uuid:lamp urn:upnp-org:serviceId:Switch true, mine uuid:lamp urn:upnp-org:serviceId:Switch true]",
				notified.toString());
	}
}
