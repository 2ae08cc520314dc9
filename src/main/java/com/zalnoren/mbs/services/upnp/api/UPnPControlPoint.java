package com.zalnoren.mbs.services.upnp.api;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.upnp.UPnPDevice;

/**
 * UPnP Control Point configuration interface 
 */
@ProviderType 
public interface UPnPControlPoint {
	
  /////////////////////////////////////////////////////////////////////////
  ////// UPnP Control Point Constants
  /////////////////////////////////////////////////////////////////////////
  
  /**
   * When a service, implementing the {@link UPnPURLReplacementService}, is registered as OSGi Service
   * in the Service Registry, then the UPnP Control Point will automatically call this service 
   * whenever a new {@link UPnPDevice} is discovered. <br>
   * The service registered in the service registry should be possible to filter by the 
   * {@link #UPNP_DEVICE_UDN} property. 
   * When the service is registered with SRR then it should be registered under the interface {@link UPnPURLReplacementService}.
   * If the service wants to be notified when a new device is discovered with the specific UDN then 
   * the service registration should be done as follows:
   * <pre>
   *    Integer ranking = new Integer(0); 
   *    Dictionary props = new Hashtable();  
   *    props.put(UPnPControlPoint.UPNP_DEVICE_UDN, "uuid:10106632-3115-2967-2000-c6208300c869");
   *    props.put(Constants.SERVICE_RANKING, ranking); 
   *  
   *    UPnPURLReplacementService service = new Mytest();  
   *    // create the object 
   *  
   *    UPnPTestActivator.context.registerService(
   *       "com.zalnoren.mbs.services.upnp.api.UPnPURLReplacementService", // UPnPURLCustomizeInf.class.getName(), 
   *       service, props);
   * </pre> 
   * If this service is registered (has context.getServiceReference(UPnPURLReplacementService.class.getName()) != null)
   * then it is important that when device Event Subscripton and Control URLs are returned, they must be return 
   * having same host and port as others URLs returned for the device and its services. Please check original URL 
   * returned by PnP device and use the same host and port as it is.
   *  
   * In order for this to work in the described way, the service should be registered and 
   * then started with at least one device. Of couse if it should work whenever a new 
   * device is discovered the URL Replacement service should be started before the 
   * UPnPControlPoint, because only then, when the new devices sends an ALIVE message
   * or when the UPnPControlPoint does forceSearch, the UPnPURLReplacementService are notified.
   * 
   * This is used in the case when the Servie EventSubscription and Control URLs 
   * does not work or are in a different network. Then the control point can 
   * customize them to be different. 
   * 
   * <br>
   * For example we have a modem on the same network but the modem could not work by installing a proxy 
   * for the control and event sub. In this case we can register a UPnPURLReplacementService and modify the 
   * control and the event subscription URL of the modem to enable access to the modem from the ALAN.<br>
   * Another example is, for security reasons, the appToWan modem enables access to UPnP devices only on port 8080
   * on MBGw. Then in this possibly we can modify the URL of each device to access port 8080.
   *    
   * EXTENSION POINT
   * 
   * the UPnPControlPoint will call all services that are registered to the SRR 
   * under the {@link UPnPURLReplacementService} interface
   * and that has the device UDN passed in this property
   * At one moment the UPnP Control point could pass the filter to only some devices, 
   * at next it could be different. 
   * 
   * These replacement services must be carefully implemented as they are called synchronously by the UPnPControlPoint
   * They should be registered with high enough priority so that when the filters comes it is called earlier than the one, 
   * that filters out the UPnP devices for the ALAN home network.
   */
  final static String UPNP_CONTROL_POINT_URL_REPLACEMENT_SERVICE = "upnp.cp.upnpservice.url.replacement.service";
  
  /**
   * This is the key used to put UPnP SCPD Service URL in the Dictionary for a replacement service. 
   * The key is: {@value #UPNP_CONTROL_POINT_SCPD_URL}
   */
  final static String UPNP_CONTROL_POINT_SCPD_URL = "upnp.cp.upnpservice.SCPDURL";
  /**
   * This is the key used to put UPnP Control Service URL the Dictionary for a replacement service. 
   * The key is: {@value #UPNP_CONTROL_POINT_CONTROL_URL}
   */
  final static String UPNP_CONTROL_POINT_CONTROL_URL = "upnp.cp.upnpservice.controlURL";
  /**
   * This is the key used to put UPnP Event Subscription URL the Dictionary for a replacement service. 
   * The key is: {@value #UPNP_CONTROL_POINT_EVENTSUB_URL}
   */
  final static String UPNP_CONTROL_POINT_EVENTSUB_URL = "upnp.cp.upnpservice.eventSubURL";

  /**
   * <p>
   * the UPnP Control Point is configured to filter out(reject) some devices based on
   * the device UDN, type, manufacturer, etc.
   * </p>
   * 
   * This filter is used to filter devices, coming from UPnP. if a device to has 
   * a filter that it will be accepted, then it need also to be found by this filter, 
   * i.e. else it will be rejected.
   * 
   * Only the device will be checked, its services or embedded devices will not
   * They will be checked only if the devices does not fail the filter. 
   * In this case, they inherits the status from the Parent. 
   * e.g. is the parent device is filtered out, the embedded falls in a state of 
   * not available, but if the parent device is filtered in, an embedded could fail
   * it. When a service is filtered out then its parent would fail the Pre-Requirements
   * Test and will have status that its services are not available.
   */
  final static String UPNP_CONTROL_POINT_FILTER = "upnp.cp.filter";

  ////////////////////////////////////////////////////
  /// Supported properties of UPnP Device and Service
  ////////////////////////////////////////////////////
  /**
   * Supported properties of the UPnP Servive: device UDN 
   * The value of the property is java.lang.String
   * when filtered with the called that has this name 
   */
  final static String UPNP_DEVICE_UDN = "UPnP.device.UDN";

  /**
   * Supported properties of the UPnP Service: unique service id, e.g. 
   * the value of the serviceId element in the device definition xml
   * The value of the property is java.lang.String
   */
  final static String UPNP_SERVICE_ID = "UPnP.service.id";
  
  /**
   * Supported properties of the UPnP Service: unique service type, e.g. 
   * the value of the serviceType element in the device definition xml
   * The value of the property is java.lang.String
   */
  final static String UPNP_SERVICE_TYPE = "UPnP.service.type";

  /**
   * Supported properties of the UPnP Device: device type 
   * The value of the property is java.lang.String
   */
  final static String UPNP_DEVICE_TYPE = "UPnP.device.type";

  /////////////////////////////////////////////////////////////////////////
  ////// UPnP Control Point Methods
  /////////////////////////////////////////////////////////////////////////
  
  /**
   * Forces this UPnP Control point to send a discovery now request
   */
  void forceSearch();
  
  
  /**
   * <p>
   * Try to remove the device from the local cache
   * </p>
   * 
   * If the device is found on the cache after sending the discovery 
   * request it will be notified as added to the system.
   * 
   * @param deviceUDN UDN of the device to be forced to be removed from the local cache 
   */
  void forceRemoveDeviceFromCache(String deviceUDN);

  /**
   * <p>
   * Try to remove the device from the local cache
   * </p>
   * 
   * If the device is found on the cache after sending the discovery 
   * request it will be notified as added to the system.
   * 
   * @param device to be forced to be removed from the local cache 
   */
  void forceRemoveDeviceFromCache(UPnPDevice device);

  /**
   * Set the tme out period for M-SEARCH Requests.
   * 
   * This should be lesser that the half Max Age set by the UPnP devices.
   * 
   * @param milisec the time out in milliseconds
   */
  void setMSearchTimeOut(int milisec);

  /**
   * Set the period of searches.
   * 
   * Every this period is sent M-SEARCH message
   * 
   * @param milisec the period in milliseconds
   */
  void setMSearchInterval(int milisec);

  /**
   * <p>
   * The time that is given to SCPD download from Control Point
   * </p>
   * the XML is downloaded every one hour and the default time out for 
   * download is one min
   * 
   * @param milisec the download time out in milliseconds
   */
  void setXCPDDownloadTimeout(int milisec);

  /**
   * <p>
   * Adds filter of devices to be accepted only. </p>
   * 
   * Added filter will be used to filter all UPnP devices
   * coming for units of the control point is deployed. 
   * All filters will be applied as a logical and between them
   * 
   * @param filterStr LDAP filter used to filter devices, 
   *        devices that are passed by the filter are accepted
   * 
   * @return filter id 
   * @throws InvalidSyntaxException when accept filter string is incorrect
   */
  Object addAcceptDeviceFilter(String filterStr) throws InvalidSyntaxException;
  
  
  /**
   * <p>Adds filter of devices to be rejected. </p>
   * 
   * Added filter will be used to filter all UPnP devices
   * coming for units of the control point is deployed.
   * All filters will be applied as a logical and between them and 
   * they will be applied logical OR to the accepted filter
   * 
   * @param filterStr LDAP filter used to filter devices, 
   *        devices that are passed by the filter are rejected
   *  
   * @return filter id 
   * @throws InvalidSyntaxException when reject filter string is incorrect
   */
  Object addRejectDeviceFilter(String filterStr) throws InvalidSyntaxException;
  
  
  /**
   * <p>Removes filter of devices. </p>
   * 
   * Removed filter will no be used to filter device coming
   * from network.
   * 
   * 
   * @param filterId id of the filter, as returned when the filter was added
   */
  void removeDeviceFilter(Object filterId);
  
  /**
   * 
   * <p>Adds replacement to URLs' host of all UPnP devices of this UPnP control point unit. </p>
   * 
   * If the host of the modem controlled by the UPnP Control Point in 
   * in a private network that is connected to UPnP control point local
   * network by a proxy in the modem we can use replacement of the URL host.
   * In this case the host has to be replace with the modem's host.
   * 
   * NOTE: The port and other part of the URL are not changed.
   *  if your device works by using URLs specific for son ports, 
   *  they will not work if you, e.g. replace the host name. 
   * 
   * The replacement is done using java.net.URL object, 
   * e.g. url is created an it is constructed an new object 
   * imposing the two replacement parameters that are present.
   * 
   * If both values: original and replacement are null an IllegalArgumentException
   * will be thrown
   *  
   * @param replacement is a Dicionary object that contains two string values: 
   * originalHost and replacementHost.
   * If only orignalHost is defined the replacment host of all URL with host-name  
   * orignalHost will change. 
   * 
   * If only replacementHost is defined, all URLs' host will be changed to this host
   * including the hosts of the embedded devices of the root devices
   * 
   * If both values: originalHost and replacementHost are defined 
   * the URLs 
   * 
   * @return Id that could be used to remove these replacement
   */
  Object addServiceUrlsReplacement(Dictionary replacement);
    
  
  /**
   * <p> Removes replacement of URLs' hosts of all UPnP devices. </p>
   * 
   * Remove the replacment previously added with the
   * unique identifier.
   * 
   * 
   * @param id of the replacement that are to be removed. 
   * The id is the one that is returned while adding the replacement. 
   */
  void removeServiceUrlsReplacement(Object id);
}
