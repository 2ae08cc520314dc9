package com.zalnoren.mbs.services.monitor;

import java.security.AccessControlContext;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.monitor.MonitorAdmin;
import org.osgi.service.monitor.Monitorable;
import org.osgi.service.monitor.MonitoringJob;

/**
 * Extension to {@code MonitorAdmin} service,
 * allowing classes with {@code AdminPermission.MONITOR} to
 * access the services with acl of {@code AccessControlContext}
 * passed as argument.
 */
@ProviderType
public interface MonitorAdminExt extends MonitorAdmin
{

	
	/**
	 * Starts monitoring job for a monitorable with
	 * specified id and data items with access control step.
	 *
	 * @param monitorableId the id of the monitorable the
	 * job is for
	 * @param dataItemIds the data items to monitor
	 * @param numberOfSamples the number of samples the job is for
	 * @param sampleInterval the sample interval the job is for
	 * @param reset {@code true} if the monitorable
	 * should be resetted before the job gets started
	 * @param acc the access control that will be applied during
	 * the process of monitor operations.
	 * @return the started monitoring job
	 * @throws IllegalArgumentException if the monitorable
	 * id or data item id is invalid
	 * @throws MonitorException if some of the monitorables
	 * cannot be resetted on startup
	 * @throws SecurityException if there is no permission to
	 * create and start a monitoring job,
	 * or to reset the monitorable at startup
	 */
	public MonitoringJob startJob(String monitorableId,
			String[] dataItemIds, int numberOfSamples,
			int sampleInterval, boolean reset, AccessControlContext acc);
	

	
	/**
	 * Gets a monitorable, if exists, specified by its monitorable
	 * id with access control step.
	 *
	 * @param monitorableID the id of the monitorable to get
	 * @return the monitorable, or {@code null} if there is no 
	 * such monitorable
	 * @throws SecurityException if there is no permission to
	 * get the monitorable
	 */
	public Monitorable getMonitorable(String monitorableID);

}
