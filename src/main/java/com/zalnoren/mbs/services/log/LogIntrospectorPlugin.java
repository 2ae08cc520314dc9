package com.zalnoren.mbs.services.log;

import java.util.List;

import org.osgi.annotation.versioning.ConsumerType;

/**
 * LogIntrospectorPlugin interface enables other bundles to alter the collection of logs displayed on the GUI for configurations.
 * Whenever a get logs request is about to be executed the plugin services are retrieved.
 * 
 * @ConsumerType
 */
@ConsumerType
public interface LogIntrospectorPlugin {
  
	/**
	 * 
	 * Collects all bundles which logs should not be introspected.
	 * 
	 * @return the symbolic names of the bundle which logs should not be introspected
	 */
	List<String> getSkippedBundleSymbolicNames();
}
