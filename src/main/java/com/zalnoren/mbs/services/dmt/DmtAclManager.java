package com.zalnoren.mbs.services.dmt;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.dmt.Acl;
import org.osgi.service.dmt.DmtException;

/**
 * <code>DmtAclManager</code> provides access for getting and setting the 
 * stored access control lists (ACLs) in the DMT.
 * 
 * <p>
 * The methods of <code>DmtAclManager</code> are specified to use elevated 
 * permissions for their execution, therefore caution should be taken when 
 * granting a bundle permission for this service. 
 * 
 * <p>
 * There are four permissions associated with the execution of 
 * <code>DmtAclManager</code> methods:
 * <ul>
 * <li><code>setNodeAcl</code> requires get, add, delete and exec on the target
 * node in order to set a new ACL - <code>DmtPermission(SET_ACL, GET | REPLACE
 * | EXEC)</code></li>
 * <li><code>getNodeAcl</code> requires that the Acl of the node can be 
 * retrieved. This permission is asked only for local calls. An 
 * <code>AdminPermission</code> should be granted to the caller's bundle if not
 * specified in the ACL of the intermediate nodes - 
 * <code>DmtPermission(GET_ACL, GET | EXEC)</code>.</li>
 * <li><code>getEffectiveNodeAcl</code> requires that the Acl of the node can be
 * retrieved - <code>DmtPermission(GET_ACL, GET | EXEC)</code>.</li>
 * <li><code>isPermitted</code> requires that the Acl of the node can be
 * retrieved - <code>DmtPermission(GET_ACL, GET | EXEC)</code>.</li>
 * </ul>
 * 
 */
@ProviderType
public interface DmtAclManager {

	/**
	 * Sets an ACL on the given URI in the DMT.
	 * 
	 * @param uri the node to set the ACL on.
	 * @param acl the ACL to set. If the method fails, the original ACL on this 
	 *            node remains unchanged.
	 * 
	 * @throws DmtException with the following error codes:
	 * <ul>
	 * <li><code>URI_TOO_LONG</code> - if the specified URI is too long</li>
	 * <li><code>NODE_NOT_FOUND</code> - if the target node does not exist</li>
	 * <li><code>PERMISSION_DENIED</code> - if the caller does not have the 
	 * necessary permissions</li> 
	 * <li><code>METADATA_MISMATCH</code> - if the caller tries to set an ACL on
	 * a node while lacking some needed operation rights on the same node 
	 * </li>
	 * <li><code>COMMAND_NOT_ALLOWED</code> - if the DMT does not support ACLs
	 * for the specified node</li>
	 * <li><code>INVALID_URI</code> - if the specified URI string is a 
	 * syntactically invalid absolute DMT URI</li>
	 * <li><code>TRANSACTION_ERROR</code> - if the target DMT is part of a 
	 * remote tree and an error occurred in the remote session</li>
	 * </ul>
	 * 
	 */
	void setNodeAcl( String[] uri, Acl acl) throws DmtException;

	/**
	 * Reads the ACL from the given node in the DMT.
	 * 
	 * @param uri the uri of the node to read. 
	 * @return the Acl of the node.
	 * 
	 * @throws DmtException with the following error codes: 
	 * <ul>
	 * <li><code>URI_TOO_LONG</code> - if the specified URI is too long</li>
	 * <li><code>NODE_NOT_FOUND</code> - if the target node doesn't exist</li>
	 * <li><code>PERMISSION_DENIED</code> - if the caller does not have the 
	 * necessary permissions</li> 
	 * <li><code>COMMAND_NOT_ALLOWED</code> - if the DMT does not support ACLs
	 * for the specified node</li>
	 * <li><code>INVALID_URI</code> - if the specified URI string is a 
	 * syntactically invalid absolute DMT URI</li>
	 * <li><code>TRANSACTION_ERROR</code> - if the target DMT is part of a 
	 * remote tree and an error occurred in the remote session</li>
	 * </ul>
	 * 
	 */
	Acl getNodeAcl(String[] uri ) throws DmtException;

	/**
	 * Checks if DMT operations on the specified node are allowed for the
	 * current Principals and if so, returns the effective ACL for them 
	 * on that node.
	 * 
	 * <p>
	 * Traverses up the DMT tree and gets the first available ACL for 
	 * nodes which do not have ACL set.
	 * 
	 * @param uri the uri of the node to read.
	 * @return the Acl of the node. 
	 * 
	 * @throws DmtException with the following error codes: 
	 * <ul>
	 * <li><code>URI_TOO_LONG</code> - if the specified URI is too long</li>
	 * <li><code>NODE_NOT_FOUND</code> - if the target node doesn't exist</li>
	 * <li><code>PERMISSION_DENIED</code> - if the caller does not have the 
	 * necessary permissions</li> 
	 * <li><code>COMMAND_NOT_ALLOWED</code> - if the DMT does not support ACLs
	 * for the specified node</li>
	 * <li><code>INVALID_URI</code> - if the specified URI string is a 
	 * syntactically invalid absolute DMT URI</li>
	 * <li><code>TRANSACTION_ERROR</code> - if the target DMT is part of a 
	 * remote tree and an error occurred in the remote session</li>
	 * </ul>
	 * 
	 */
	Acl getEffectiveNodeAcl( String[] uri) throws DmtException;

	/**
	 * Checks whether a given principal has permission to do the specified 
	 * operation on the node identified by the given URI.
	 * 
	 * <p>
	 * Traverses up the DMT tree and gets the first available ACL for 
	 * nodes which do not have ACL set.
	 * 
	 * @param uri the uri of the node  to check for permission 
	 * @param principal the specified principal or null for the caller 
	 * @param permission the operation to check
	 * 
	 * @throws DmtException with the following error codes:
	 * <ul>
	 * <li><code>URI_TOO_LONG</code> - if the specified URI is too long</li>
	 * <li><code>NODE_NOT_FOUND</code> - if the target node doesn't exist</li>
	 * <li><code>PERMISSION_DENIED</code> - if the caller does not have the 
	 * necessary permissions</li> 
	 * <li><code>COMMAND_NOT_ALLOWED</code> - if the DMT does not support ACLs
	 * for the specified node</li>
	 * <li><code>INVALID_URI</code> - if the specified URI string is a 
	 * syntactically invalid absolute DMT URI</li>
	 * <li><code>TRANSACTION_ERROR</code> - if the target DMT is part of a 
	 * remote tree and an error occurred in the remote session</li>
	 * </ul>
	 * 
	 * @return <code>true</code> only if the operation on the specified node is 
	 *         allowed in the current Context and if so, the specified Principal
	 *         (or the current Principal, if null is specified) has permission 
	 *         to do the specified operation on the specified node. 
	 * 
	 */
	boolean isPermitted(String[] uri, String principal, int permission ) 
	                                     throws DmtException;
}
