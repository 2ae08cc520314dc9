/*
 * Extends the OSGi DeploymentAdmin service with an install call that takes a properties
 * Dictionary, a listing filtered by equality on package properties, lookups by bundle or by
 * symbolic name and signed flag, a signer query, and access to the package currently being
 * installed and its install properties. The string constants are keys and values callers put into
 * those Dictionaries, such as the bundle location key whose value carries a name, a version and
 * optional custom parameters separated by double colons. The two accessors for the running
 * installation return null when nothing is being installed, so callers must check for null after
 * every call. The interface is annotated as a provider type, so under OSGi semantic versioning
 * only the service implementation implements it and clients only call it.
 */
package com.zalnoren.mbs.services.deploymentadmin;

import java.io.InputStream;
import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.framework.Bundle;
import org.osgi.service.deploymentadmin.DeploymentAdmin;
import org.osgi.service.deploymentadmin.DeploymentException;
import org.osgi.service.deploymentadmin.DeploymentPackage;

/**
 * This interface specifies additional functionality for
 * <code>DeploymentAdmin</code> service.
 */
@ProviderType
public interface ExtendedDeploymentAdmin extends DeploymentAdmin {

	/**
	 * The public prefix for attribute defining the package type. This
	 * attribute, if defined, should be possible to set in the properties
	 * <code>Dictionary</code> passed on installation.
	 * 
	 * @see #installDeploymentPackage(InputStream, Dictionary)
	 */
	final static String PACKAGE_TYPE = "PACKAGE_TYPE";

	/**
	 * Like every field of an interface, this is implicitly public, static and final, and because
	 * it is initialised with a string literal it is a compile-time constant: client code compiled
	 * against it embeds the literal, so changing the value here does not reach clients until they
	 * are recompiled.
	 */
	final static String OSGI_DP = "OSGi.DP";

	/**
	 * A compile-time string constant; any code that compares a stored property against it uses
	 * this exact spelling and case, so it must be kept identical on both the writing and the
	 * reading side.
	 */
	final static String OSGI_BUNDLE = "OSGi.bundle";

	/**
	 * A compile-time string constant used as a Dictionary key; Hashtable and similar Dictionaries
	 * match keys with equals, so a caller must pass this exact string for the value to be found.
	 */
	final static String FOLDER_NAME = "folderName";

	/**
	 * <p>
	 * The following key represents an installation property. <br>
	 * E.g.: <br>
	 * <code>Dictionary dict = new Hashtable(); </code> <br>
	 * <code>dict.put(BUNDLE_LOCATION_KEY, "com.test.BundleId::1.2.3");</code> <br>
	 * 
	 * <br>
	 * The above example specifies that the bundle name is "com.test.BundleId"
	 * and its version is 1.2.3.
	 * </p>
	 * 
	 * <p>
	 * Optionally, you can add custom parameters.<br>
	 * E.g.: The above example may be changed as follows: <br>
	 * <code>Dictionary dict = new Hashtable(); </code> <br>
	 * <code>dict.put(BUNDLE_LOCATION_KEY, "com.test.BundleId::1.2.3::<b>st=husbands</b>");</code>
	 * <br>
	 * <br>
	 * Now, the custom parameters could be retrieved from the
	 * <code>Bundle</code> <code>Dictionary</code> called with "st" key.
	 * </p>
	 */
	final static String BUNDLE_LOCATION_KEY = "Location";

	/**
	 * Key of the deployment package location property.
	 */
	final static String DP_LOCATION = "dp_location";

	/**
	 * Delivers a deployment package from the corresponding
	 * <code>InputStream</code>. It first initializes the package and then
	 * installs the package. If a deployment package with the same symbolic name
	 * and version already exists, it is updated. Otherwise, this method
	 * installs a new deployment package.
	 * 
	 * @param in
	 *            the deployment package as an <code>InputStream</code>; must
	 *            not be <code>null</code>
	 * @param properties
	 *            optional properties for installing bundles. If parameters are
	 *            provided, they will be added to the bundle location key,
	 *            assigned to the <code>Bundle</code> <code>Dictionary</code>.
	 *            Refer to <code>ExtendedDeploymentAdmin.BUNDLE_LOCATION_KEY</code>
	 *            for more details.
	 *            <p>
	 *            For DP package type <code>customer.name</code> property should
	 *            be provided. If it is not specified default value is set. For
	 *            Bundle package type the customer.name is a property with one
	 *            value that is the bundle symbolic name.
	 *            </p>
	 * 
	 * @return the <code>DeploymentPackage</code> object corresponding to the
	 *         installed deployment package; never null
	 * 
	 * @throws IllegalArgumentException
	 *             if the deployment package cannot be accessed from the
	 *             location indicated by <code>in</code>.
	 * @throws DeploymentException
	 *             if any non-recoverable error occurs during the initializing
	 *             or installation phase.
	 * @throws SecurityException
	 *             if the caller does not have
	 *             <code>ServicePermission(DeploymentAdmin, REGISTER)</code>,
	 *             if the deployment package being installed contains an
	 *             <code>.SF</code> file and the caller does not have
	 *             <code>ServicePermission(DeploymentAdmin, ACTIVATE)</code>, or
	 *             if the deployment package being installed is unsigned and the
	 *             caller does not hold
	 *             <code>ServicePermission(DeploymentAdmin, INSTALL)</code>.
	 */
	DeploymentPackage installDeploymentPackage(InputStream in,
			Dictionary properties) throws DeploymentException;

	/**
	 * Returns an array with all deployment packages. Also the package which is
	 * currently being installed is returned through this method.
	 * 
	 * @param properties
	 *            the additional properties that can contain the following
	 *            properties: replace the properties from {@link DeploymentPackage}.
	 *            <ul>
	 *            <li>{@link DeploymentPackage#CUSTOMER_NAME} Equality:
	 *            <code>=</code> Default value: none set.</li>
	 *            <li>{@link DeploymentPackage#CUSTOMER_VERSION} Equality:
	 *            <code>=</code> Default value: none set.</li>
	 *            <li>{@link DeploymentPackage#CUSTOMER_RELEASE} Equality:
	 *            <code>=</code> Default value: none set.</li>
	 *            <li>{@link DeploymentPackage#CUSTOMER_VARIANT} Equality:
	 *            <code>=</code> Default value: none set.</li>
	 *            <li>{@link DeploymentPackage#FILEPATH} Equality:
	 *            <code>=</code> Default value: none set.</li>
	 *            <li>{@link #DP_LOCATION} Equality:
	 *            <code>=</code> Default value: none set.
	 *            <p>
	 * 
	 * @return the array with corresponding deployment packages that have
	 *         matching properties. Never null if there are packages that
	 *         correspond to properties. If there is no corresponding
	 *         deployment packages, an empty array is returned.
	 */
	DeploymentPackage[] listDeploymentPackages(Dictionary properties);

	/**
	 * 
	 * @param bundle
	 *            the bundle which deployment package is requested
	 * @return the deployment package to which the bundle belongs to or null if
	 *         the bundle cannot be found
	 */
	DeploymentPackage getDeploymentPackage(Bundle bundle);

	/**
	 * 
	 * @param name
	 *            the deployment package symbolic name
	 * @param signed
	 *            <code>true</code> to return deployment package for the signer
	 *            bundle
	 * @return the deployment package with symbolic name <code>name</code> and
	 *         signed state <code>signed</code> or null
	 */
	DeploymentPackage getDeploymentPackage(String name, boolean signed);

	/**
	 * Return signers principal for particular deployment package. The
	 * subjectDN is specified as a security principal.
	 * 
	 * @param dp
	 *            the deployment package which signers are requested
	 * @return an array of pairs - bundle symbolic name & subject DN. All the
	 *         pairs for all of the bundles in the deployment package. If the
	 *         deployment package is not signed will return null. Zero-length
	 *         array indicates that the requested
	 *         <code> PermissionAdmin.setSigners()</code> needs to be set.
	 * 
	 */
	public String[][] getSigners(DeploymentPackage dp);

	/**
	 * Get the currently installing package of this Deployment Admin. You may
	 * check whether it was installed and if not when was it cancelled.
	 * 
	 * @return the installing deployment package or <code>null</code> if there
	 *         there is no current installation.
	 */
	DeploymentPackage getInstallingPackage();

	/**
	 * This method get the current install properties which the installing
	 * Deployment Package has. You may check whether it was installed and if not
	 * when was it cancelled.
	 * 
	 * @return the current install properties. If there is no current
	 *         installation <code>null</code> is returned.
	 */
	public Dictionary getCurrentInstallProperties();
}
