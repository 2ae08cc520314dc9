/*
 * Forwards log entries from the Logger base class to an OSGi LogService tracked through a
 * ServiceTracker, dropping entries when none is available. Two lazily created, synchronized
 * singletons exist: one built from this class's own bundle context, found through FrameworkUtil,
 * and one from the first non-null context passed in, with later contexts ignored.
 */
package com.zalnoren.mbs.services.resolver;

import com.zalnoren.util.log.LogEntry;
import com.zalnoren.util.log.Logger;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * LoggerManager special to the resolver service implementation bundle.
 *
 * Overrides the entry(LogEntry) method to log to the Log Service if available.
 * Otherwise the entry is dropped.
 */
public final class ResolverLogger extends Logger {

    private static ResolverLogger instanceWithoutBC;
    private static ResolverLogger instanceWithBC;
    private ServiceTracker lsTracker;

    /**
     * Returns the singleton ResolverLogger
     *
     * @return the singleton.
     */
    public static synchronized ResolverLogger getInstance() {
        if (instanceWithoutBC == null) {
            instanceWithoutBC = new ResolverLogger(null);
        }
        return instanceWithoutBC;
    }

    /**
     * Returns the singleton ResolverLogger
     *
     * @param context the context used to track the Log Service.
     * @return the singleton.
     */
    public static synchronized ResolverLogger getInstance(BundleContext context) {
        if (context == null) {
            return getInstance();
        }
        if (instanceWithBC == null) {
            instanceWithBC = new ResolverLogger(context);
        }
        return instanceWithBC;
    }

    private ResolverLogger(BundleContext context) {
        if (context == null) {
            Bundle b = FrameworkUtil.getBundle(getClass());
            if (b != null) {
                context = b.getBundleContext();
            }
        }

        // Without a context the tracker stays null and every entry is dropped.
        if (context == null) {
            return;
        }

        // An invalid context leaves lsTracker null, so the logger drops entries instead of failing
        // construction.
        try {
            lsTracker = new ServiceTracker(context, LogService.class.getName(), null);
            lsTracker.open();
        } catch (IllegalStateException e) {
            // context is no longer valid
        }
    }

    /**
     * After close, entries are dropped, yet the static instance is kept, so getInstance keeps
     * returning this closed logger.
     */
    public void close() {
        if (lsTracker != null) {
            lsTracker.close();
            lsTracker = null;
        }
    }

    protected void entry(LogEntry entry) {
        // The service is fetched for each entry, so a LogService registered or replaced later is
        // picked up.
        // The field is read once, as close may clear it meanwhile.
        ServiceTracker tracker = lsTracker;
        LogService ls = tracker != null ? (LogService) tracker.getService() : null;
        if (ls != null) {
            ls.log(entry.level, entry.message, entry.throwable);
        }
    }
}
