/*
 * Lets a user-admin backup ask a plug-in which user names to back up and which to leave out; each
 * call returns a list of names.
 */
package com.zalnoren.mbs.services.useradmin.backup;

import java.util.List;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * This interface is used by the {@link UserAdminBackup} to determine which users should be backup by this plug-in .
 * It provides methods to filter which users that are to be backup or ignored by this plug-in .  
 * <br> This interface can be implemented by OSGi services which provide different authentication and whose users should be backup by
 * the {@link UserAdminBackup}. 
 * When registering an implementation of this service instance it should be specified under the property {@link Constants#SERVICE_PID}. The string provided under this property
 * will be used while producing DMT tree: Backup users for this plug-in will be in the subtree NodeConstants.BACKUP + SERVICE_PID.
 * <br>
 * The users that are to be bep will be all users except those that are in the ignore list. Only these will be backup in the MBS layout
 * where all users are saved for one plug-in in a bundle folder. 
 * In Jar layout all users from all cointained plug-ins will be saved in a single jar backup.  
 * 
 */
@ConsumerType 
public interface UserAdminBackupPlugin {

    /**
     * User names this plug-in asks to have backed up.
     */
    public List<String> usersToBackup();

    /**
     * User names this plug-in asks to have left out of the backup.
     */
    public List<String> usersToSkipFromBackup();
}
