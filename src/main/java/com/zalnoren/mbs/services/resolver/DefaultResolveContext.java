/*
 * Supplies an OSGi resolver with the resources to resolve and answers its provider queries.
 * Callers fill the mandatory and optional lists through the constructors or the add methods before
 * handing the context to a resolver, which then calls getMandatoryResources, getOptionalResources,
 * getWirings, isEffective, findProviders and insertHostedCapability. findProviders merges matching
 * capabilities from installed bundles, from Repository services chosen by repoFilter and from any
 * predefined provider resources, then drops providers excluded through removeProvider for that
 * exact requirement. When a security manager exists at construction time, each lookup is routed
 * through SecurityUtil.doPrivileged.
 */
package com.zalnoren.mbs.services.resolver;

import com.zalnoren.util.manparser.ManifestClause;
import com.zalnoren.util.ref.Log;
import com.zalnoren.util.security.SecurityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.BundleCapability;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.resource.Capability;
import org.osgi.resource.Requirement;
import org.osgi.resource.Resource;
import org.osgi.resource.Wiring;
import org.osgi.service.repository.Repository;
import org.osgi.service.resolver.HostedCapability;
import org.osgi.service.resolver.ResolveContext;

public class DefaultResolveContext extends ResolveContext {

    private BundleContext context;
    /**
     * Resources the resolver must resolve; replaced by the caller's own list when one is passed to
     * a constructor, so later add calls also change that list.
     */
    private List<Resource> mandatory = new ArrayList<Resource>(3);
    private List<Resource> optional = new ArrayList<Resource>(1);
    /**
     * Capabilities of the predefined provider resources; stays null unless the package-private
     * constructor is used.
     */
    private List<Capability> definedCaps;
    /**
     * Per requirement, the resources whose capabilities findProviders0 filters out; keys are found
     * by Requirement equality.
     */
    private final Map<Requirement, List<Resource>> removedProviders = new HashMap<Requirement, List<Resource>>(1);
    /**
     * LDAP filter applied when listing Repository services; null selects every registered
     * Repository.
     */
    private String repoFilter;
    private Log log;
    
    /**
     * Both stay null when no security manager was installed at construction, which findProviders
     * uses to choose the direct path.
     */
    private SecurityUtil securityUtil;
    private PD pd;

    public DefaultResolveContext(BundleContext context) {
        this(context, (String) null);
    }

    public DefaultResolveContext(BundleContext context, String repoFilter) {
        if (context == null) {
            throw new IllegalArgumentException("Null context!");
        }

        this.context = context;
        this.repoFilter = repoFilter;
        
        // Checked once here; a security manager installed later does not switch findProviders to
        // the privileged path.
        if (System.getSecurityManager() != null) {
        	securityUtil = new SecurityUtil(true);
        	pd = new PD();
        }        
    }

    public DefaultResolveContext(BundleContext context, List<Resource> mandatory, List<Resource> optional) {
        this(context, mandatory, optional, (String) null);
    }

    public DefaultResolveContext(BundleContext context, List<Resource> mandatory, List<Resource> optional, String repoFilter) {
        this(context, repoFilter);

        // A null list keeps the empty default, so neither list is ever null.
        if (mandatory != null) {
            this.mandatory = mandatory;
        }
        if (optional != null) {
            this.optional = optional;
        }
    }

    DefaultResolveContext(BundleContext context, List<Resource> mandatory, List<Resource> optional, List<Resource> providers) {
        this(context, mandatory, optional, (String) null);

        // Passing null to getCapabilities collects each provider's capabilities in all namespaces.
        definedCaps = new ArrayList<Capability>(providers.size() * 3);
        for (Resource res : providers) {
            definedCaps.addAll(res.getCapabilities(null));
        }
    }

    public void addMandatoryResource(Resource res) {
        mandatory.add(res);
    }

    public void addMandatoryResource(InputStream is) throws IOException {
        // The stream must hold a JAR; getContent throws IllegalArgumentException if it has no
        // manifest entry or the manifest is invalid.
        mandatory.add(MockBundleRev.getContent(is));
    }

    public void addOptionalResource(Resource res) {
        optional.add(res);
    }

    public void addOptionalResource(InputStream is) throws IOException {
        optional.add(MockBundleRev.getContent(is));
    }

    /**
     * Scans every installed bundle's declared capabilities in the requirement's namespace and
     * keeps those ManifestClause.match accepts; a bundle with no revision, such as an uninstalled
     * one, offers none.
     */
    private List<Capability> findFWProviders(Requirement requirement) {
        Bundle[] bundles = context.getBundles();
        List<Capability> matches = new ArrayList<Capability>(1);
        synchronized (bundles) {
            for (Bundle b : bundles) {
                BundleRevision rev = b.adapt(BundleRevision.class);
                List<BundleCapability> caps = rev != null ? rev.getDeclaredCapabilities(requirement.getNamespace()) : Collections.<BundleCapability>emptyList();
                for (BundleCapability c : caps) {
                    if (ManifestClause.match(requirement, c)) {
                        matches.add(c);
                    }
                }
            }

        }
        return matches;
    }

    /**
     * Any exception from the lookup is swallowed and reported to the resolver as no providers, an
     * empty immutable list.
     */
    public List<Capability> findProviders(Requirement requirement) {        
    	try {
			if (pd != null) {
				// Hands pd, this context and the requirement to SecurityUtil.doPrivileged and
				// returns its result as the provider list.
				return (List<Capability>) securityUtil.doPrivileged(pd, 0, this, requirement);
			} else {
				return findProviders0(requirement);
			}        	
		} catch (Exception e) {
			// ignore
		}
    	return Collections.emptyList();
    }
    
    /**
     * The resolver reads the list as a preference order: framework capabilities come first, then
     * repository ones in service reference order, then predefined ones.
     */
    List<Capability> findProviders0(Requirement requirement) {
    	// Repository.findProviders takes a collection, so the single requirement is wrapped and
    	// its answer read back by the same key.
    	List<Requirement> reqs = new ArrayList<Requirement>(1);
        reqs.add(requirement);

        List<Capability> providedCaps = findFWProviders(requirement);

        ServiceReference<?>[] refs = null;
        try {
			// An invalid repoFilter is logged and leaves refs null, so only framework and
			// predefined capabilities are returned.
			refs = context.getServiceReferences(Repository.class.getName(), repoFilter);
		} catch (InvalidSyntaxException ise) {
			if (log == null) {
				log = new Log(context);
			}
			log.error(INVALID_FILTER.concat(repoFilter), ise);
		}
        if (refs != null) {
        	for (ServiceReference<?> ref : refs) {
        		Repository repo = ref != null ? (Repository)context.getService(ref): null;
                if (repo != null) {
                    try {
                        Map<Requirement, Collection<Capability>> provided = repo.findProviders(reqs);
                        Collection<Capability> caps = provided.get(requirement);
                        if (caps != null) {
                            String namespace = requirement.getNamespace();
                            for (Capability c : caps) {
                                // Repository answers are rechecked: the namespace must equal the
                                // requirement's and ManifestClause.match must accept the
                                // capability.
                                if ((namespace == null || namespace.equals(c.getNamespace())) && ManifestClause.match(requirement, c)) {
                                    providedCaps.add(c);
                                }
                            }
                        }

                    } catch (RuntimeException e) {
                        // A failing repository is logged and skipped, so the other sources still
                        // answer.
                        if (log == null) {
                            log = new Log(context);
                        }
                        log.error(REPOSITORY_FAILED, e);
                    } finally {
                        // Balances getService even when a repository throws.
                        context.ungetService(ref);
                    }

                }
        	}
        }

        if (definedCaps != null) {
            // Predefined capabilities are filtered by namespace only, with no filter match, so
            // every capability in that namespace is offered.
            for (Capability c : definedCaps) {
                String namespace = requirement.getNamespace();
                if (namespace == null || namespace.equals(c.getNamespace())) {
                    providedCaps.add(c);
                }
            }
        }

        // Example: after removeProvider(r, A), a lookup for r drops every capability whose
        // resource is A, whichever source it came from.
        List<Resource> toRemove = removedProviders.get(requirement);
        if (toRemove != null) {
            Iterator<Capability> it = providedCaps.iterator();

            while (it.hasNext()) {
                Capability cc = it.next();
                if (toRemove.indexOf(cc.getResource()) != -1) {
                    it.remove();
                }
            }
        }

        return providedCaps;
    }

    /**
     * Appends without checking for duplicates; the exclusion applies from the next lookup for an
     * equal requirement.
     */
    public void removeProvider(Requirement requirement, Resource provider) {
        List<Resource> list = removedProviders.get(requirement);
        if (list == null) {
            list = new ArrayList<Resource>(1);
            list.add(provider);
            removedProviders.put(requirement, list);
        } else {
            list.add(provider);
        }
    }

    /**
     * Appends the hosted capability last, giving it the lowest preference, and returns its index;
     * for a list of 3 entries the result is 3.
     */
    public int insertHostedCapability(List<Capability> capabilities, HostedCapability hostedCapability) {
        capabilities.add(hostedCapability);
        return capabilities.size() - 1;
    }

    private static final String JAVA_PREF = "java.";

    /**
     * Example: a filter (osgi.wiring.package=java.lang) yields the name java.lang, so the
     * requirement is ignored; otherwise only a missing effective directive or effective:=resolve
     * counts as effective.
     */
    public boolean isEffective(Requirement requirement) {
        // Null directives are answered before getRequirementName, which reads the directives map.
        if (requirement.getDirectives() == null) {
            return true;
        }

        // requirements on java.* packages are not effective
        if (getRequirementName(requirement).startsWith(JAVA_PREF)) {
            return false;
        }

        String ef = requirement.getDirectives().get("effective");
        return ef == null || "resolve".equals(ef);
    }

    /**
     * Mandatory resources are entered before optional ones, and a resource in both lists keeps one
     * entry; resources that are not BundleRevisions get an EmptyWiring built from the resource.
     */
    public Map<Resource, Wiring> getWirings() {
        Map<Resource, Wiring> wirings = new HashMap<Resource, Wiring>(2);
        for (Resource res : mandatory) {
            if (res instanceof BundleRevision) {
                wirings.put(res, ((BundleRevision) res).getWiring());
            } else {
                wirings.put(res, new EmptyWiring(res));
            }
        }
        for (Resource res : optional) {
            if (res instanceof BundleRevision) {
                wirings.put(res, ((BundleRevision) res).getWiring());
            } else {
                wirings.put(res, new EmptyWiring(res));
            }
        }
        return wirings;
    }

    /**
     * Returns the backing list itself, not a copy, so later add calls are visible to holders of
     * it.
     */
    public Collection<Resource> getMandatoryResources() {
        return mandatory;
    }
    
    public Collection<Resource> getOptionalResources() {
        return optional;
    }

    /**
     * Takes the text between the first '=' after osgi.wiring.package and the next ')'. Example:
     * (&(osgi.wiring.package=org.foo)(version>=1.0)) gives org.foo; any missing piece gives an
     * empty string.
     */
    private String getRequirementName(Requirement req) {
        String filter = req.getDirectives().get("filter");
        if (filter == null) {
            return "";
        }

        final String namespace = "osgi.wiring.package";
        int pos = filter.indexOf(namespace);
        if (pos == -1) {
            return "";
        }

        int posEq = filter.indexOf('=', pos);
        if (posEq == -1) {
            return "";
        }

        int end = filter.indexOf(')', posEq);
        if (end == -1) {
            return "";
        }

        return filter.substring(posEq + 1, end).trim();
    }

    /**
     * Prefix of the log message; the offending filter text is appended to it.
     */
    private static final String INVALID_FILTER = "Invalid repository filter - ";
    private static final String REPOSITORY_FAILED = "Repository lookup failed";

}
