package com.zalnoren.mbs.services.application.container;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Application service references.
 * 
 */
@ProviderType
public interface ApplicationServiceReference {
    /**
     * Policy is <code>STATIC</code>.
     */
    public static final String POLICY_STATIC = "static";
    /**
     * Policy is <code>DYNAMIC</code>.
     */
    public static final String POLICY_DYNAMIC = "dynamic";

    /**
     * Cardinality is <code>0..1</code>.
     */
    public static final String CARDINALITY_0_TO_1 = "0..1";
    /**
     * Cardinality is <code>0..n</code>.
     */
    public static final String CARDINALITY_0_TO_N = "0..n";
    /**
     * Cardinality is <code>1..1</code>.
     */
    public static final String CARDINALITY_1_TO_1 = "1..1";
    /**
     * Cardinality is <code>1..n</code>.
     */
    public static final String CARDINALITY_1_TO_N = "1..n";

    /**
     * Returns the reference name.
     * 
     * @return the reference name.
     */
    String getName();

    /**
     * Returns the reference interface.
     * 
     * @return the reference interface.
     */
    String getInterface();

    /**
     * Returns the cardinality.
     * 
     * @return the cardinality.
     */
    String getCardinality();

    /**
     * Returns the reference policy.
     * 
     * @return the policy.
     */
    String getPolicy();

    /**
     * Returns the reference target.
     * <p/>
     * 
     * @return the target.
     */
    String getTarget();

    /**
     * Returns whether the reference has a candidate.
     * 
     * @return true if there is a candidate.
     */
    boolean haveCandidate();

}
