/*
 * Gathers the string keys the deployment admin code shares: configuration property names,
 * deployment package manifest header names, event topics and event property keys. Every field but
 * ICON_STORAGE_ROOT is a compile-time constant, so Java inlines its value into each class that
 * reads it, and a changed value reaches those classes only when they are recompiled.
 */
package com.zalnoren.mbs.deploymentadmin.util;

import com.zalnoren.util.common.PropertyUtils;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface DPConstants {
    /*
     * Global configurations
     */
    public static final String ENABLE_CERT_CHECK_PROPERTY = "mbs.certificates";
    /**
     * Only the keys are defined here; their defaults and value formats are not.
     */
    public static final String SESSION_TIMEOUT = "mbs.sessiontimeout";

    /*
     * Deployment Package constants
     */
    public static final String DP_MIME_TYPE = "application/vnd.osgi.dp";

    // Headers
    public static final String DP_NAME = "DeploymentPackage-SymbolicName";
    /**
     * DP_NAME is the symbolic name header and DP_DISPLAY_NAME the human-readable one; several
     * field names, such as RP_PID and DESCR, do not spell out their header.
     */
    public static final String DP_VERSION = "DeploymentPackage-Version";
    public static final String DP_FIXPACK = "DeploymentPackage-FixPack";
    public static final String DP_DISPLAY_NAME = "DeploymentPackage-Name";
    public static final String DP_ICON = "DeploymentPackage-Icon";
    public static final String BUNDLE_LOCALIZATION = "Bundle-Localization";
    public static final String NAME = "Name";
    public static final String MISSING = "DeploymentPackage-Missing";
    public static final String BUNDLE_SYMBOLIC_NAME = "Bundle-SymbolicName";
    public static final String BUNDLE_VERSION = "Bundle-Version";
    public static final String RP_PID = "Resource-Processor";
    public static final String CUSTOMIZER = "DeploymentPackage-Customizer";
    public static final String COPYRIGHT = "DeploymentPackage-Copyright";
    public static final String ADDRESS = "DeploymentPackage-ContactAddress";
    public static final String DESCR = "DeploymentPackage-Description";
    public static final String DOC_URL = "DeploymentPackage-DocURL";
    public static final String VENDOR = "DeploymentPackage-Vendor";
    public static final String LICENSE = "DeploymentPackage-License";

    // Topics
    public static final String TOPIC_INSTALL = "org/osgi/service/deployment/INSTALL";
    /**
     * The standard topics are slash-separated and differ only in their last segment.
     */
    public static final String TOPIC_UNINSTALL = "org/osgi/service/deployment/UNINSTALL";
    public static final String TOPIC_COMPLETE = "org/osgi/service/deployment/COMPLETE";

    // Event properties
    public static final String EVENTPROP_DP_READABLE_NAME = "deploymentpackage.readablename";
    public static final String EVENTPROP_DP_CURRENT_VERSION = "deploymentpackage.currentversion";
    public static final String EVENTPROP_DP_NEXT_VERSION = "deploymentpackage.nextversion";

    /*
     * Additional deployment constants
     */
    // Additional topics
    public static final String TOPIC_INSTALL_BUNDLE = "org/osgi/service/deployment_additional/INSTALL_BUNDLE";
    /**
     * These sit under deployment_additional, so a wildcard subscription to the standard
     * org/osgi/service/deployment/ prefix does not receive them.
     */
    public static final String TOPIC_UPDATE_BUNDLE = "org/osgi/service/deployment_additional/UPDATE_BUNDLE";
    public static final String TOPIC_UNINSTALL_BUNLDE = "org/osgi/service/deployment_additional/UNINSTALL_BUNDLE";
    public static final String TOPIC_START_BUNDLE = "org/osgi/service/deployment_additional/START_BUNDLE";
    public static final String TOPIC_STOP_BUNLDE = "org/osgi/service/deployment_additional/STOP_BUNDLE";

    /**
     * The field names say PROCESS and DROP but the topics end in INSTALL_RESOURCE and
     * UNINSTALL_RESOURCE; subscribers match on the string, not the field name.
     */
    public static final String TOPIC_PROCESS_RESOURCE = "org/osgi/service/deployment_additional/INSTALL_RESOURCE";
    public static final String TOPIC_DROP_RESOURCE = "org/osgi/service/deployment_additional/UNINSTALL_RESOURCE";

    public static final String TOPIC_INSTALL_BUNDLE_PRIVATE = "org/osgi/service/deployment_private/INSTALL_BUNDLE";

    public static final String TOPIC_ROLLBACK = "org/osgi/service/deployment_additional/ROLLBACK";

    // Additional event properties
    public static final String EVENTPROP_INSTALLNAME = "deploymentpackage.name";
    public static final String EVENTPROP_SUCCESSFUL = "successful";

    /*
     * Deployment Admin internal
     */
    // Bundle status
    public static final String INSTALL_EVENT_COMPLETE = "Is_Install_Event";
    // Data property for various deployment events
    public static final String EVENTPROP_DATA = "DATA";
    // Deployment package internal properties
    public static final String EVENTPROP_DEPLOYMENT_PACKAGE = "DEPLOYMENTPACKAGE";
    /**
     * These internal keys are upper case, unlike the dotted lower-case event keys above.
     */
    public static final String EVENTPROP_CURRENT_INDEX = "CURRENTINDEX";

    public static final String ALLOW_UNTRUSTED = "mbs.deploymentadmin.allowUntrustedInstall";
    /**
     * Computed by a call when the interface is initialized, so it is not inlined and keeps that
     * one result; a later change to the property is not seen.
     */
    public static final String ICON_STORAGE_ROOT = PropertyUtils.getProperty(null, "mbs.deploymentadmin.iconcachearea", "iconcache");
}
