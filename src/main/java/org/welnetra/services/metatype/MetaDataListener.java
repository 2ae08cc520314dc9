/*
 * Callback contract for metadata changes: metaDataChanged receives an event code and a source code
 * from the constants below, plus the bundle id and PID involved.
 */
package org.welnetra.services.metatype;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * <p>This interface should be implemented by any service which
 * wants to listen for metadata changes.</p>
 */
@ConsumerType
public interface MetaDataListener {

	/**
	 *	Catches a metadata event.
	 *
	 *	@param type - one of ADDED, REMOVED or UPDATED
	 *
	 *	@param bundleID - the id of the bundle providing the metadata
	 *
	 *	@param pid - the pid of the revised service
	 *
	 *	@param mdType 	- the type of the modified meta data provider or <code>null</code>
	 *	in case of <code>REMOVED</code> event type
	 *
	 *	@param mdVersion 	- the version of the modified meta data provider or
	 *	<code>null</code> in case of <code>REMOVED</code> event type
	 *
	 *	@param source - one of SOURCE_XML, SOURCE_SERVICE
	 */
	public void metaDataChanged(int type, long bundleID, String pid, String mdType, String mdVersion, int source);

	/**
	 * Event codes for the type argument; REMOVED events carry null mdType and mdVersion.
	 */
	public static final int ADDED			= 0;
	public static final int REMOVED			= 2;
	public static final int UPDATED			= 4;

	/**
	 * Source codes for the last argument. They reuse the numbers 0 and 2 of ADDED and REMOVED, so
	 * a code has meaning only together with its parameter.
	 */
	public static final int SOURCE_XML		= 0;
	public static final int SOURCE_SERVICE	= 2;
}
