/*
 * Gives DMT plug-in sessions default read behaviour. nodeChanged does nothing. Node size comes
 * from getNodeValue. Node type is "text/plain" for leaves and null for interior nodes. Timestamp,
 * title and version throw FEATURE_NOT_SUPPORTED.
 */
package com.zalnoren.util.dmt;

import java.util.Date;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.service.dmt.DmtData;
import org.osgi.service.dmt.DmtException;
import org.osgi.service.dmt.spi.ReadableDataSession;

/**
 * This class provides <strong>default implementation</strong> for some of methods in the interface {@link ReadableDataSession}.
 * <br>Most of these methods rise DmtException with code DmtException.FEATURE_NOT_SUPPORTED. Other method have default implementation.
 * In order to use some of these methods the plugin developers should override them. 
 *    
 */
@ConsumerType 
public abstract class AbstractReadSession implements ReadableDataSession {
    /**
     * Package-private message shared by every unsupported-feature exception here and in
     * AbstractWriteSession.
     */
    static final String UNSUPPORTED_REASON = "The property or the operation is not supported by this plug-in"; 
    public void nodeChanged(String[] nodePath) throws DmtException {
        return;
    }
    
    /**
     * The size is taken from the value's DmtData.getSize; a null value is reported as
     * DATA_STORE_FAILURE instead of failing with NullPointerException.
     */
    public int getNodeSize(String[] nodePath) throws DmtException {
        DmtData data = getNodeValue(nodePath);
        if (data == null) {
            throw new DmtException(nodePath, DmtException.DATA_STORE_FAILURE, "Null data", null);
        }
        return data.getSize();
    }

    public Date getNodeTimestamp(String[] nodePath) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

    public String getNodeTitle(String[] nodePath) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }
    
    public String getNodeType(String[] nodePath) throws DmtException {
        // Depends on the subclass's isLeafNode, so that method must work before this one is
        // called.
        return isLeafNode(nodePath) ? "text/plain" : null;
    }

    public int getNodeVersion(String[] nodePath) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

}
