/*
 * Service that hands out variable substitutors; GlobalConfigProperties looks it up in the
 * service registry and uses it when some bundle has registered one.
 */
package com.zalnoren.mbs.services.substitutor;

public interface SubstitutorFactory {

	/**
	 * @return a substitutor that replaces variables with environment variable values
	 */
	VariableSubstitutor environmentVariableSubstitutor();

	/**
	 * @return a substitutor that replaces variables with system property values
	 */
	VariableSubstitutor systemPropertySubstitutor();
}
