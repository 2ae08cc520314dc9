/*
 * Describes the pages, images and style files of one UPnP device so a presentation server can
 * serve them. getPresentationalHTMLResourceName names the base page against which relative links
 * are resolved. Each request under the device's presentation context is answered by calling
 * getResourceMIMEType with the name relative to that context, and getResourceInputStream with the
 * same name plus a locale. For example, a request for /devices/<ui_udn>/styles/styles.css maps to
 * "/styles/styles.css". The caller owns and closes the returned stream. Unlike UPnPHTMLResourceEx,
 * the MIME lookup takes no locale, and no size or root URL is exchanged.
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
public interface UPnPHTMLResource {

	/**
	 * As an interface field this is implicitly public, static and final, a shared constant that
	 * implementing classes inherit; it carries the same value as the constant of the same name in
	 * UPnPHTMLResourceEx, and nothing in this interface reads it.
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
	 * If after retrieving the base html page, other resources are referenced from it as 
	 * relative path to "device base html name", e.g. device base html is index.html
	 * and there is a html link to hello.html, then link and device root are connected as follows:
	 * 'UPnPDevice.DEVICE_ROOT-index.html/hello.html'
	 * Further checkups will be done, e.g. "device base html name" is /ui/index.html 
	 * the other link in it is ../hello.html ,e.g. /hello.html, then link tag is translated to
	 * 'UPnPDevice.DEVICE_ROOT-/ui/index.html/hello.html-../'
	 * 
	 * Relative pathes are required only for linked resources and/or links to other HTMLs.
	 * If there are no cross-references in HTMLs of this UPnP device nothing
	 * refereing device root should be done.
	 * 
	 * Example UPnP Device ROOT = "/ui/test.html"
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
	 * if the "device base html name" was set to /ui/test.html, then references to the html image
	 * is transformed to
     * src="'UPnPDevice.DEVICE_ROOT-/ui/test.html/../images/img1.gif'" This will result:
     * src="/ui/images/img1.gif". For more information check RFC-2396 Spec.
     * 
     * If resources are on the same device then the base URL corresponding to the
     * resource should be replaced as follows:
     * <ul>
     *  <li>"/..." should be {@link #getPresentationalHTMLResourceName()}[<i>semicolon separated locale name<i>] + 
     *  URL_ENDING_SUFFIX + "/...". 
     *  For more info check RFC-1808, "Resolving Embedded Relative URLs"</li>
     *  <li> Resources from the same base URL set in this resource.
     *  For example in the above example a relative to the root resource is set like:
     *  		&lt;style type="text/css"&gt;
     *  		   @import "styles.css";
     *  		&lt;/style&gt;
     *  styles.css is relative to the root base of the file, to index.html
     *  the URL will be unchanged, but actually it is in base URI with the same base URL, but
     *  in other presentational resources 
	 * </li>
	 * </ul>       
     *  
     * refer to Presentational Resource classes
     * {@link BundleResourceInfo}
	 * {@link URLResourceInfo}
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
	 */
	String getPresentationalHTMLResourceName();

	
	/** 
	 * Get the most specific MIME Type of resource name.
	 * Resource names are relative to the default(/)
	 * devices presentational context "/devices/<ui_udn>",
	 * so resource names should look like
	 * NOTE :e.g. /index.html, /styles/styles.css, /images/img2.gif. 
	 * Like devices there could be more than one resource. 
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
     *               
     * @return the most specific MIME Type for this resource name.
	 * 
	 */
	String getResourceMIMEType(String name);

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
	 * then UPnPHTMLResource.getResourceInputStream("/styles/styles.css", locale) is called.
	 * 
	 * @param name of the resourece relative to the default(/) for this device
	 * @param locale in which request for resource name is done. Null or empty string
     *               means no locale set.
	 *  
	 * @return the InputStream of the HTML resource. Closing the HTML resource
	 * is responsibility of the caller.
	 */
	InputStream getResourceInputStream(String name, String locale);	
}
