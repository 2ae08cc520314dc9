package org.welnetra.services.metatype;

import java.io.InputStream;
import java.util.Hashtable;

import org.osgi.annotation.versioning.ProviderType;

/**
 * <p>This interface declares a method which creates
 * a map of ObjectClassDefinitionEx objects for a given xml stream.</p>
 */
@ProviderType
public interface ObjectClassCreator
{
	/**
	 * Creates a hash table of ObjectClassCreator  objects for all OCDs defined in a given stream.
	 *
	 * @param in - input stream
	 * @return hash table (key - object pid; value - ObjectClassDefinition object)
	 */
	public Hashtable createOCDs(InputStream in, int version);

	/**
	 * Creates a Hashtable of ObjectClassCreator  objects for all OCDs defined in a given stream.
	 *
	 * @param in - input stream
	 * @return hash table (key - object pid; value - ObjectClassDefinition object)
	 */
	public Hashtable createAutoconfOCDs(InputStream in);
}
