/*
 * Builds a tree of UPnP devices and registers it with OSGi. A root device is built with its
 * embedded devices, and each of them takes the root as its one parent. Every device also hands its
 * own services to them through setParent. registerDevice, called on the root with a BundleContext,
 * registers each embedded device and then the root as UPnPDevice services, using
 * getDescriptions(null) as service properties, and registers a listener for every service of each.
 * unregisterDevice undoes this using the stored registrations. Devices that have a parent keep no
 * context or registrations, so both calls do nothing on them.
 */
package com.zalnoren.mbs.services.upnp.abstractdevice;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
 * The implementation of this class should describe a UPnP Device. The access to
 * the object will be from OSGi spec UPnPDevice. So if the user wants to use the
 * device, it should extend this class and call method registerDevice(<i>context</i>).
 * This will produce a UPnPDevice from this class and register it to MBS.
 */
@ConsumerType 
public abstract class AbstractUPnPDevice implements UPnPDevice {

	/**
	 * Result codes returned by setParent and checked by the constructor's switch; only IM_ROOT and
	 * IM_TAKEN make construction fail.
	 */
	private static final int RESULT_OK = 0;
	private static final int IM_ROOT = 1;
	private static final int IM_TAKEN = 2;

	/**
	 * Set at most once, by setParent; a non-null value makes registerDevice treat this device as
	 * embedded and skip it.
	 */
	private AbstractUPnPDevice parent;
	/**
	 * Set true by the constructor when any embedded array is passed, even an empty one, and
	 * recomputed by registerDevice; unregisterDevice acts only while it is true.
	 */
	private boolean root = false;
	/**
	 * Filled lazily from getDescriptions(null) by getUDN or getType and then reused, so later
	 * changes in the descriptions are not seen here.
	 */
	private Dictionary defaultProperties;

	/**
	 * Private copy of the constructor's array; stays null when the array was null or empty.
	 */
	private AbstractUPnPDevice[] embDevices;
	/**
	 * Stored as the caller's array itself, not a copy; getServices hands out copies.
	 */
	private final AbstractUPnPService[] embServices;
	/**
	 * Only a root device sets this, inside registerDevice.
	 */
	private BundleContext bc;
	private ServiceRegistration sr;
	/**
	 * Index i holds the registration of embDevices[i]; unregisterDevice relies on this pairing to
	 * find each device's services.
	 */
	private ServiceRegistration[] embSr;

	/**
	 * If this device is a Root, it will return IM_ROOT; If parent is not set
	 * yet it will set the parent and will return RESULT_OK; else will return
	 * IM_TAKEN;
	 * 
	 * @param parentDevice
	 *            the device that embeds this device
	 * @return int code showing the success of the operation.
	 */
	private int setParent(AbstractUPnPDevice parentDevice) {
		int result;

		// A device built with an embedded array counts as a root and cannot be embedded; a device
		// already claimed keeps its first parent, so one instance can sit under only one root.
		if (root) {
			result = IM_ROOT;
		} else if (parent == null) {
			parent = parentDevice;
			result = RESULT_OK;
		} else {
			result = IM_TAKEN;
		}

		return result;
	}

	/**
	 * Constructor that sets the services and devices for the device
	 * 
	 * @param services
	 *            the array of the device services that are to be registered
	 *            with the device
	 * @param embeddedDevices
	 *            the embbedded devices from this device
	 */
	public AbstractUPnPDevice(AbstractUPnPService[] services,
			AbstractUPnPDevice[] embeddedDevices) {
		// Any non-null array, even of length 0, marks this device as a root, which later makes
		// setParent refuse it.
		if (embeddedDevices != null) {
			root = true;
		}

		// Checked before any embedded device is claimed, so a device with no services never
		// becomes a parent.
		if (services == null || services.length < 1) {
			throw new IllegalArgumentException(
					"UPnP Device must have at least one Service");
		}

		if (embeddedDevices != null && embeddedDevices.length > 0) {
			for (int i = 0; i < embeddedDevices.length; i++) {
				switch (embeddedDevices[i].setParent(this)) {
				case IM_ROOT:
					throw new IllegalArgumentException("The device: "
							+ embeddedDevices[i] + " is a Root deivce");
				case IM_TAKEN:
					throw new IllegalArgumentException("The device: "
							+ embeddedDevices[i]
							+ " is already parht of other Root device");
				default:
					break;
				}
			}

			// The copy means later changes to the caller's array do not change which devices
			// registerDevice registers.
			this.embDevices = new AbstractUPnPDevice[embeddedDevices.length];
			System.arraycopy(embeddedDevices, 0, embDevices, 0,
					embeddedDevices.length);
		}

		this.embServices = services;
		for (int i = 0; i < embServices.length; i++) {
			// Each service learns its owning device here, in constructor order.
			embServices[i].setParent(this);
		}
	}

	/**
	 * Function that returns the service with the given service id.
	 * 
	 * @param serviceId
	 *            the id of the service that is interesting for the caller
	 * @return an UPnPService instance with id <i>serviceId</i> or null if no
	 *         such UPnPService is defined in this UPnP Device.
	 */
	public final UPnPService getService(String serviceId) {
		// Linear search in constructor order, so with duplicate ids the first match wins; a null
		// serviceId matches nothing and yields null.
		for (int i = 0; i < embServices.length; i++) {
			if (embServices[i].getId().equals(serviceId)) {
				return embServices[i];
			}
		}

		return null;
	}

	/**
	 * Function that returns the defined services in this device (embedded
	 * devices' services are not returned by this function.
	 * 
	 * @return an array of the defined in this device services
	 */
	public final UPnPService[] getServices() {
		UPnPService[] tmp;

		// A fresh array on each call, so callers cannot replace entries of embServices.
		tmp = new UPnPService[embServices.length];
		System.arraycopy(embServices, 0, tmp, 0, embServices.length);

		return tmp;
	}

	/**
	 * Lets the root reach the concrete services of an embedded device to register and unregister
	 * their listeners.
	 */
	private AbstractUPnPService[] getAbstractServices() {
		return embServices;
	}

	/**
	 * Function that returns an array of icons supported by the given device.
	 * 
	 * @param locale
	 *            the locale for which the caller prefers for an icon.
	 *            <p>
	 *            !!! Currently ignored !!!
	 * @return an array of {@link UPnPIcon} from which the first icon most
	 *         adequate for the given locale would be found.
	 */
	public abstract UPnPIcon[] getIcons(String locale);

	/**
	 * Function that returns the descriptions for the specified locale.
	 * 
	 * @param locale
	 *            the locale for which the caller prefers for, or null if the
	 *            default descriptions will do
	 * @return the descriptions or null if no description matches the locale
	 *         (including a decription for the default locale as well).
	 *         <p>
	 *         !!! Currently ignored !!!
	 */
	public abstract Dictionary getDescriptions(String locale);

	String getUDN() {
		// getDescriptions(null) is called once and shared with getType through the same cache.
		if (defaultProperties == null) {
			defaultProperties = getDescriptions(null);
		}
		return (String) defaultProperties.get(UPnPDevice.UDN);
	}

	String getType() {
		if (defaultProperties == null) {
			defaultProperties = getDescriptions(null);
		}
		return (String) defaultProperties.get(UPnPDevice.TYPE);
	}

	/**
	 * Method that registers the device. This method does registration only for
	 * device for which a call is made. If the device is embedded in other
	 * device, this will not be registered to OSGi.<br>
	 * To register the device you should first set it and it's embedded devices
	 * in a Root Device and then call this method on the Root Device.
	 * 
	 * @param context
	 *            the bundle context to use in the device registration
	 */
	public final void registerDevice(Object context) throws Exception {
		// A device with no parent counts as root here even if built without embedded devices, so a
		// standalone device registers itself.
		this.root = parent == null;

		if (root) {
			// The context must be a BundleContext; any other object fails this cast with
			// ClassCastException.
			this.bc = (BundleContext) context;

			if (embDevices != null) {
				embSr = new ServiceRegistration[embDevices.length];

				for (int i = 0; i < embDevices.length; i++) {
					// Embedded devices are registered before the root, each with its own default
					// descriptions as properties.
					embSr[i] = bc.registerService(UPnPDevice.class.getName(),
							embDevices[i], embDevices[i].getDescriptions(null));

					AbstractUPnPService[] servs = embDevices[i]
							.getAbstractServices();
					for (int j = 0; j < servs.length; j++) {
						servs[j].registerListener(bc);
					}
				}
			}

			sr = bc.registerService(UPnPDevice.class.getName(), this,
					getDescriptions(null));

			// The root's own service listeners are registered last, after its registration.
			for (int i = 0; i < embServices.length; i++) {
				embServices[i].registerListener(bc);
			}
		}
	}

	/**
	 * Method that unregisters the device. This method does unregistration only
	 * for device for which a call is made.
	 */
	public final void unregisterDevice() {
		if (root) {
			// The root's listeners are removed before its registration, then each embedded device
			// is handled.
			for (int i = 0; i < embServices.length; i++) {
				embServices[i].unregisterListener();
			}

			sr.unregister();

			// embSr stays null when the root had no embedded devices, so this loop is skipped.
			if (embSr != null && embSr.length > 0) {
				for (int i = 0; i < embSr.length; i++) {
					embSr[i].unregister();

					// Same index as embSr, so each registration is paired with the device whose
					// services it covers.
					AbstractUPnPService[] servs = embDevices[i]
							.getAbstractServices();
					for (int j = 0; j < servs.length; j++) {
						servs[j].unregisterListener();
					}
				}
			}
		}
	}

}
