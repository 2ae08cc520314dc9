package org.welnetra.services.metatype;

import com.zalnoren.util.io.Externalizable;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.MetaTypeProvider;
import org.osgi.service.metatype.ObjectClassDefinition;

/**
 * <p>Externalizable interface for meta data.</p>
 */
@ProviderType
public interface MetaTypeProviderExtern extends MetaTypeProvider, Externalizable
{
	/**
	 * <p>Name of the service property which specifies the
	 * type of the metadata provider.</p>
	 */
	public static final String METADATA_TYPE 	= "metadata.type";

	/**
	 * <p>Name of the service property which specifies the
	 * version of the metadata provider.</p>
	 */
	public static final String METADATA_VERSION	= "metadata.version";

	/**
	 * Get the object class definitions metatype provided for the target
	 * by this metatype provider.
	 *
	 * @param locale The locale string.
	 * @return reference to requsted ObjectClassDefinition object.
	 */
	public ObjectClassDefinition[] getConfigurationObjects(String locale);
}
