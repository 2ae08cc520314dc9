/*
 * Replaces the variables in a text with their values.
 */
package com.zalnoren.mbs.services.substitutor;

public interface VariableSubstitutor {

	/**
	 * @param enable whether variables in a variable's value are substituted too
	 * @return this substitutor
	 */
	VariableSubstitutor setEnableSubstitutionInVariables(boolean enable);

	/**
	 * @return the text with its variables replaced
	 * @throws Exception if the text can't be substituted
	 */
	String substitute(String text) throws Exception;
}
