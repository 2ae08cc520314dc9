/*
 * Service contract for finding and watching metatype data by PID. A caller can ask which bundle
 * supplies a PID, getting -1 when none does, and can obtain the provider either merged across
 * sources or for a single PID. The raw XML can also be read as a stream, which the caller must
 * close, and resources are looked up by relative path. Per-bundle queries list the provided PIDs
 * and factory PIDs, optionally narrowed by filter PIDs. Listeners registered with a PID array
 * receive MetaDataListener callbacks until removed, and one PID may have several listeners.
 */
package org.welnetra.services.metatype;

import com.zalnoren.util.io.Remote;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.osgi.annotation.versioning.ProviderType;

/**
 * <p><code>MetaDataManager</code> interface can be
 * implemented by any service who wants to provide metadata management functionality.</p>
 */
@ProviderType
public interface MetaDataManager extends Remote {

	/**
	 * Provider type codes 0 and 1. No method of this interface takes or returns an int type code,
	 * and the listener reports provider type as a String.
	 */
	public static final int TYPE_OSGI		= 0;

	public static final int TYPE_ZALNOREN	= 1;

	/**
     * Gets the id of the bundle that provides the metadata for given
     * pid from a Location VARIABLE type, Location FIXED type or XML
     * file with the same name
     *
	 * @param pid The pid of requested provider.
	 * @return The id of providing bundle, -1 if there is no bundle found
	 *
	 * @throws IOException
	 */
	public long getProvidingBundle(String pid) throws IOException;

	/**
	 * <p>Receive a <code>MetaTypeProviderExtern</code> for a given object specified by the <tt>pid</tt>.
	 * This method returns a merged object aggregating the <code>MetaTypeProviderExtern</code>s.</p>
	 *
	 * @param pid Object's pid.
	 * @return <code>MetaTypeProviderExtern</code> for the given <tt>pid</tt>
     *
	 * @throws IOException
	 */
	public MetaTypeProviderExtern getAggregatedMetaTypeProvider(String pid) throws IOException, Exception;

	/**
	 * <p>Receive a <code>MetaTypeProviderExtern</code> for a given object specified by the <tt>pid</tt>.</p>
	 *
	 * @param pid Object's pid.
	 * @param isFactory If is factory returns only the object after the colon (PID1_on.PID2 returns PID2)
	 * @return <code>MetaTypeProviderExtern</code> or null if none is found.
     *
	 * @throws IOException
	 */
	public MetaTypeProviderExtern getMetaTypeProvider(String pid, boolean isFactory) throws IOException;

	/**
	 * <p>Receive a XML file for a given object specified by the <tt>pid</tt>.
	 * The returned stream should be closed after use.</p>
	 *
	 * @param pid Object's pid.
	 * @return XML file.
     *
	 * @throws IOException The stream Creation has been interrupted.
	 */
	public InputStream getMetaTypeProviderXML(String pid) throws IOException;

	/**
	 * Return the URL to the resource named by <code>name</code>.
	 *
	 * @param name Relative path of the resource to find.
	 * @return URL or null if the resource does not exist.
     *
	 * @throws IOException Redirected from getResource(name)
	 */
	public URL getMetaTypeProviderResource(String name) throws IOException;

	/**
	 * <p>Get all PIDs that can be found in all loaded meta data
	 * but only for provider of the requested bundle.</p>
	 *
	 * @param bundleID the bundle id which metadata you search for
	 * @return array of provided PIDs
	 */
	public String[] getMetaTypeProvidedPids(long bundleID);

	/**
	 * <p>Get all factory PID that can be found in all loaded meta data
	 * but only for provider of the requested bundle.</p>
	 *
	 * @param bundleID the bundle id which metadata you search for
	 * @return array of provided factory PIDs
	 */
	public String[] getMetaTypeProvidedFactoryPids(long bundleID);

	/**
	 * <p>Get all PIDs that can be found in all loaded meta data
	 * but only for provider of the requested bundle and for the filter pids.</p>
	 *
	 * @param bundleID the bundle id which metadata you search for
	 * @param filterPids the filter pids
	 * @return array of provided PIDs
	 */
	public String[] getMetaTypeProvidedPids(long bundleID, String[] filterPids);

	/**
	 * Get the version registered service using the <tt>pid</tt>.
	 *
	 *  @param pid the service identifier
	 *  @return the version or "" if there is no such service
	 */
	public String getMetaTypeProviderVersion( String pid );

	/**
	 * <p>Register a <code>MetaDataListener</code>. Several MetaDataListeners can be registered
	 * for one service.</p>
	 *
	 * @param listener The <code>MetaDataListener</code> to register.
	 * @param pids Array of <code>String</code> objects with the pid of the service, which is
	 * interested about metadata changes
	 */
	public void addMetaDataListener(MetaDataListener listener, String[] pids);


	/**
	 * <p>Unregisters a <code>MetaDataListener</code>.</p>
	 *
	 * @param listener The <code>MetaDataListener</code> to unregister.
	 */
	public void removeMetaDataListener(MetaDataListener listener);
}
