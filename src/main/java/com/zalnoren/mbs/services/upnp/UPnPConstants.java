package com.zalnoren.mbs.services.upnp;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Contains constant used internally or as CM parameters.
 */
@ProviderType 
public interface UPnPConstants {
	/** The property "mbs.upnp.used.ports" */
	final static String UPNP_USED_PORTS_PROPERTY = "mbs.upnp.used.ports";
	/**
	 * Parameter for upnp manager CMS settings, that specify the ip address of
	 * the default upnp service interface.
	 */
	public final static String DEVICE_IP = "UPnP.device.IP";
	/**
	 * Parameter for upnp manager CMS settings, thtat specified the port used for
	 * the default upnp service interface. Set this parameter only if there are
	 * more than one network interfaces on the current gw.
	 */
	public final static String DEVICE_PORT = "UPnP.device.PORT";
}
