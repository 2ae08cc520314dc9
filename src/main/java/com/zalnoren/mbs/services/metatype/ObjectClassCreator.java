/*
 * Extends the ObjectClassCreator interface of another package with methods that read definitions
 * from an XML input stream. Definitions come back either as the autoconfiguration part keyed by
 * pid, or filtered by an id mask whose CREATE_ABSTACT_OCDS and CREATE_MANAGED_OCDS flags can be
 * OR-ed. Results are hashtables keyed by ocd id or pid.
 */
package com.zalnoren.mbs.services.metatype;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.metatype.ObjectClassDefinition;

/**
 * The interface <code>ObjectClassCreator</code> has roles similar to
 * MetaTypeProvider, but provides additional functionality for creating of
 * OCDs from XML.
 * 
 */
@ProviderType
public interface ObjectClassCreator extends org.welnetra.services.metatype.ObjectClassCreator {

    /**
     * Loads the autoconfiguration part from meta.xml.
     * @param datasource the input resource.
     * @return a Hashtable mapping pids and corresponding ocd
     * declarations.
     */
    Hashtable<String,ObjectClassDefinition> createAutoconfOCDs(InputStream datasource);
    
    /**
     * Loads OCDs from meta.xml.
     * @param datasource the input resource.
     * @param id_mask the type of entries that must be loaded -
     * CREATE_ABSTACT_OCDS or CREATE_MANAGED_OCDS. Both can be OR-ed.
     * @return a Hashtable mapping ocd ids or ocd pids (Strings) and
     * ObjectClassDefinitions.
     **/
    Hashtable<String,ObjectClassDefinition> createOCDs(InputStream datasource, int id_mask);  
    /**
     * Takes the same stream and id mask as createOCDs but is declared to return a general Map.
     */
    Map<String,ObjectClassDefinition> getOCDReferences(InputStream datasource, int id_mask);
    /**
     * Parses the XML stream at the given parse level and returns the result as a String.
     */
    String parseXML(InputStream input, int parseLevel);
}
