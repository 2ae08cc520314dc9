package com.zalnoren.mbs.services.cm.spi;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.annotation.versioning.ProviderType;

/**
 * The <code>PersistenceManager</code> specifies the interface for managing
 * persistent manager for storage of properties that are registered to
 * <code>ConfigurationAdmin</code> service.
 */
@ProviderType
public interface PersistenceManager {

	/**
	 * Requests whether a configuration with a specified <code>pid</code> exists
	 * in the persistent manager.
	 * 
	 * @param pid
	 *            - configuration pid.
	 * @return <code>true</code> if a configuration with the specified
	 *         <code>pid</code> exists, <code>false</code> otherwise.
	 */
	boolean exists(String pid);

	/**
	 * Loads a configuration with the specified <code>pid</code>.
	 * 
	 * @param pid
	 *            - configuration pid.
	 * @return the loaded configuration properties fro the specified
	 *         <code>pid</code>.
	 * @throws IOException
	 *             - if an error occurs during the operation.
	 */
	Dictionary<String, Object> load(String pid) throws IOException;

	/**
	 * Returns a list of all persistent stored configuration properties.
	 * 
	 * @return enumeration of configuration properties.
	 * @throws IOException
	 *             - if an error occurs during the operation.
	 */
	Enumeration<Dictionary<String, Object>> getDictionaries() throws IOException;

	/**
	 * Stores the specified configuration properties in the persistent manager.
	 * 
	 * @param pid
	 *            - configuration pid.
	 * @param dictionary
	 *            - configuration properties.
	 * @throws IOException
	 *             - if an error occurs during the operation.
	 */
	void store(String pid, Dictionary<String, Object> dictionary)
			throws IOException;

	/**
	 * Deletes a configuration with the specified <code>pid</code> from the
	 * persistent manager.
	 * 
	 * @param pid
	 *            - configuration pid.
	 * 
	 * @throws IOException
	 *             - if an error occurs during the operation.
	 */
	void delete(String pid) throws IOException;

}
