package org.welnetra.services.metatype;

import org.osgi.annotation.versioning.ConsumerType;

/**<p>Interface MetaDataPlugin should be implemented
 * by any service who want to participate in gathering of the metadata.</p>
 *
 */
@ConsumerType
public interface MetaDataPlugin {

	/** <p> Name of the service property containing the
	 * metadata information registered to the bundle context</p> */
	public static final String METADATA = "MetaData";

	/**
	 * Atempts to process the metadata file.
	 *
	 * @param name - local path of the file
	 * @return <code>true</code> if the file has been processed
	 *	otherwise <code>false</code>
	 */
    public boolean processed(String name);

}
