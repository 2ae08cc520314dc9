/*
 * Adds write defaults on top of the read defaults for ReadWriteDataSession. copy, renameNode,
 * setNodeTitle and setNodeType each throw FEATURE_NOT_SUPPORTED with the shared reason text and
 * the node path. Subclasses override whichever of these they support.
 */
package com.zalnoren.util.dmt;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.service.dmt.DmtException;
import org.osgi.service.dmt.spi.ReadWriteDataSession;

/**
 * This class provides <strong>default implementation</strong> for some of the methods in the interface {@link ReadWriteDataSession}.
 * <p> 
 * Most of methods rise DmtException with code DmtException.FEATURE_NOT_SUPPORTED. In order to use some of these methods the plugin developers should override them.
 *
 */
@ConsumerType 
public abstract class AbstractWriteSession extends AbstractReadSession implements ReadWriteDataSession {

    public void copy(String[] nodePath, String[] newNodePath, boolean recursive)
            throws DmtException {
        // The exception names the source path; newNodePath and recursive are not used.
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

    public void renameNode(String[] nodePath, String newName) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

    public void setNodeTitle(String[] nodePath, String title) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

    public void setNodeType(String[] nodePath, String type) throws DmtException {
        throw new DmtException(nodePath, DmtException.FEATURE_NOT_SUPPORTED, UNSUPPORTED_REASON, null);
    }

}
