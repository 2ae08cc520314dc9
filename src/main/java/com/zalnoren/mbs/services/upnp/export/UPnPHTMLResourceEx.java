/*
 * Serves a UPnP device's pages, images and style files; it stands beside UPnPHTMLResource and does
 * not extend it. The framework can call setRootURL to move the servlet root from "/"; resources
 * are then resolved relative to the new URL, and an IllegalArgumentException keeps the default
 * root. getPresentationalHTMLResourceName gives the base page; exactly "/" means no presentation
 * is registered and the default servlet serves it. Each request passes a name relative to the
 * device context and a locale, null or empty for none, to getResourceMIMEType, getResourceSize (-1
 * when unknown) and getResourceInputStream, whose stream the caller closes.
 */
package com.zalnoren.mbs.services.upnp.export;

import java.io.InputStream;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * The UPnP HTML Resources that are part of this device.
 * <p>
 * Each device could have more than one HTML resource.
 * These are htmls, images, css files, etc. that are needed for
 * GUI of a used UPnP Device.   
 * <p>
 * The UPnPHTMLResource is the place where all these resources are declared and proper
 * MIME Types of each resource are set.
 * 
 */
@ConsumerType
public interface UPnPHTMLResourceEx {

	/**
	 * Implicitly public, static and final as an interface field, so it is a plain constant
	 * inherited by implementors; it has the same value as the field of the same name in
	 * UPnPHTMLResource, and nothing in this interface reads it.
	 */
	public final static long serialVersionUID = -3819410108757026683L;
	
	/**
	 * Get name of HTML resource that is the base root for UPnP device.
	 * Each device has a base html that is the root for all other resources. 
	 * This html is located at the default context. All other resources 
	 * are related to this starting page. Other resources are:
	 * <ul>
	 *	<li>
	 *	resources: images, links to other html pages, 
	 * 	both on this server or other, effects, movies, etc.</li>
	 *  <li>
	 *  links to other htmls located on this server '
	 *  (from a link tag or from java script). </li>
	 *  </ul>
	 * 
	 * An example of such resource could be:
	 * &lt;HTML&gt;
     * 		&lt;HEAD&gt;
     * 		&lt;/HEAD&gt;
     * 		&lt;BODY&gt;
     * 		&lt;img src="images/img1.gif"/&gt;
     * 		&lt;/BODY&gt;
     * &lt;/HTML&gt;
     *   
	 * building the images path if index.html is on root path
	 * is transformed to src="/images/img1.gif". 
	 * For more information check RFC-2396 Spec.
	 * 
	 * Below is an example how resources can refer each other:
     *  <ul>
     *  <li> Refer other presentational resources from the same base URL as the one of this resource 
     *  by using resource relative names. 
     *  For example in the above index.html a link to main.html can be set like:
     *  &lt;a href="main.html"&gt First page&lt/a&gt
     *  In this case going to this page from the index.html page would be: /ui/devid/main.html
     *  This is done just by using the href or tag. For more info check RFC-1808, "Resolving Embedded Relative URLs"</li>
     *  <li>Refer other presentational resources with presentational root based. 
     *  For example UPnP device presentational resource is "/ui/devid.html" and resource index.html 
     *  defines link tag like this:
     *   &lt;a href="/other.html"&gt First page&lt/a&gt
     *  When going to link like this, we use the presentational root "/ui/devid.html" as a basis and
     *  link is created from that root without the last element (the last after the last '/' char).
     *  The real link in the http request in the device's context would be hhtp://localhost:8080/ui/other.html
	 * </li>
	 * </ul>       
     * 
	 * Implementors of UPnPHTMLResource should do. 
	 * Checks for String <code> get() == null</code> 
	 * Checks for String <code> get().equals("") </code>
	 * 
	 * @return the Presentational Resource of the HTML pages of this 
	 * UPnP device. Each device could have more than one presentational
	 * resource, but all have to refer an homogeneous tree. That is this
	 * UPnP device HTML pages should form an HTML page tree. 
	 * <code>HTTPService.registerPresentations(String presentationId</code> 
	 * should be called to start serving the Presentational Resource 
	 * 
	 * If devices presentation root is "/" explicitly, then presentption would
	 * not be registered at all and default servlet will be used for it
	 * 
	 */
	String getPresentationalHTMLResourceName();

	
	/** 
	 * Get the most specific MIME Type of resource name.
	 * Resource names are relative to the delault(/)
	 * devices presentational context "/devices/<ui_udn>",
	 * depending on 
	 * <p>
	 * Default(/) for this device is considered 
	 * "/devices/<ui_udn>", eg. if a request for resource
	 * "/devices/<ui_udn>/styles/styles.css" is received 
	 * then UPnPHTMLResource.getResourceMIMEType("/styles/styles.css") is called.
	 * <p>
	 * MIME Type identifies the media type, associated 
	 * with the decoding process and used by pluggable apps.
	 * As defined in the section 3.1.5 of the Presentational
	 * Specification and (similar to the RFC 2045 MIME Type) MIME Type
	 * is composed from two string parameters: content type and 
	 * content subtype. These two are comined divided by '-' as it 
	 * is the case in G-series.   
	 * 
	 * @param name - resource name relative to the default(/) for this device
	 * eq. "/", "/index.html", "/pages/intex.html"  
	 * @param locale in which request for resource name is done. Null or empty string
     *               means no locale set.
     *               
     * @return the most specific MIME Type for this resource name and locale.
	 * 
	 */
	String getResourceMIMEType(String name, String locale);

	
	/**
	 * get size of the content of this resource. If unknown -1 will be returned
	 * 
	 * @param name name of the resource, relative to the device presentation root name
	 * @param locale in which request for resource name is done. Null or empty string
     *               means no locale set.
	 * @return the size of the resource content or -1 if it is not known.
	 */
	long getResourceSize(String name, String locale);
	
	/**
	 * Get input stream of resource name.
	 * Resource names are relative to the default(/)
	 * devices presentational context "/devices/<ui_udn>",
	 * so resource names should look like
	 * NOTE :e.g. /index.html, /styles/styles.css, /images/img2.gif. 
	 * Like devices there could be more than one resource. 
	 * <p>
	 * Default(/) for this device is considered 
	 * "/devices/<ui_udn>", eg. if a request for resource
	 * "/devices/<ui_udn>/styles/styles.css" is received 
	 * then UPnPHTMLResourceEx.getResourceInputStream("/styles/styles.css", locale) is called.
	 * 
	 * @param name of the resourece relative to the default(/) for this device
	 * @param locale in which request for resource name is done. Null or empty string
     *               means no locale set.
	 *  
	 * @return the InputStream of the HTML resource. Closing the HTML resource
	 * is responsibility of the caller.
	 */
	InputStream getResourceInputStream(String name, String locale);	

	
	/**
	 * the framework will call this method in order to set the url of the root 
	 * servlet if it is other than the default "/". If servlet root is modified
	 * the presentational root will also be changed and resources will be 
	 * provided relatively to this new URL. 
	 * If an IllegalArgumentException is thrown when setting an URL the default one will be used.
	 * 
	 * @param url the URL of the root servlet
	 */
	void setRootURL(String url);
}
