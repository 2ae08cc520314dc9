/*
 * Buffers OSGi events for one subscription so that a client can fetch them later. activate
 * registers the handler as an EventHandler service once per SubscriptionParameters entry. Each
 * delivered event is converted by the subclass's createSerializableEvent into type E under a
 * privileged call and queued oldest first. When the queue reaches eventsMaxCount, the oldest entry
 * is dropped and a limit flag is set. getEvents drains the queue, blocking up to a timeout while
 * it is empty. The queue, the active flag and the sequence counter are guarded by lock, which is
 * also used for wait and notify; deactivate unregisters the handlers and wakes any waiting reader.
 */
package com.zalnoren.mbs.services.eventadmin.remote;

import com.zalnoren.util.security.PrivilegedDispatcher;
import com.zalnoren.util.security.SecurityUtil;
import com.zalnoren.util.time.Time;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.osgi.annotation.versioning.ConsumerType;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

@ConsumerType
public abstract class AbstractSubscriptionHandler<E> implements EventHandler, PrivilegedDispatcher {

    /**
     * Added to the registration only when the configured priority is above zero.
     */
    protected static final String EVENT_HANDLER_PRIORITY_PROPERTY = "mbs.events.handlerPriority";

    protected static final String EVENT_SUBSCRIPTION_ID_PROPERTY = "subscription.id";

    protected final BundleContext context;

    protected final RemoteEventsConfiguration reConfiguration;

    protected final String id;

    /**
     * Each element yields one EventHandler registration in activate0.
     */
    protected final Collection<SubscriptionParameters> parameters;

    /**
     * Filled in activate0 and cleared in deactivate; handlerPriorityUpdated iterates over a copy
     * taken under lock.
     */
    protected final List<ServiceRegistration<EventHandler>> eventHandlerRegs;

    protected final long creationTime;

    protected final String securityID;

    /**
     * Monitor for events, active and sequenceNumber, and the object that getEvents waits on.
     */
    protected final Object lock;

    /**
     * Ordered oldest first, so trimming always removes index 0.
     */
    private List<E> events;

    /**
     * Incremented for each event accepted while active, even if the conversion then yields null or
     * throws, so gaps in the sequence are possible.
     */
    private int sequenceNumber = 0;

    /**
     * While false, addEvent drops events and getEvents stops waiting.
     */
    private boolean active;

    private final SecurityUtil security = new SecurityUtil(false);

    private static final int ACTIVATE = 0;

    private static final int CREATE_EVENT = 1;

    private long lastEventTime = -1;

    /**
     * Volatile because isEventLimitExceeded reads it without holding lock.
     */
    private volatile boolean isEventLimitExceeded = false;

    protected AbstractSubscriptionHandler(BundleContext context, String id, Collection<SubscriptionParameters> parameters,
                                          RemoteEventsConfiguration reConfiguration, String securityID) {
        this.context = context;
        this.reConfiguration = reConfiguration;
        this.id = id;
        this.eventHandlerRegs = new LinkedList<ServiceRegistration<EventHandler>>();
        this.events = new LinkedList<E>();
        this.creationTime = Time.getTick();
        this.securityID = securityID;
        this.parameters = parameters;
        this.lock = new Object();
    }

    /**
     * Lets several handlers share one monitor; a null lock is rejected only after the other fields
     * are assigned.
     */
    protected AbstractSubscriptionHandler(BundleContext context, String id, Collection<SubscriptionParameters> parameters,
                                          RemoteEventsConfiguration reConfiguration, String securityID, Object lock) {
        this.context = context;
        this.reConfiguration = reConfiguration;
        this.id = id;
        this.eventHandlerRegs = new LinkedList<ServiceRegistration<EventHandler>>();
        this.events = new LinkedList<E>();
        this.creationTime = Time.getTick();
        this.securityID = securityID;
        this.parameters = parameters;
        if (lock == null) {
            throw new NullPointerException();
        }
        this.lock = lock;
    }

    protected void activate() {
        // Set before registering, so events delivered as soon as a handler is registered are
        // already accepted.
        active = true;
        try {
            // Runs activate0 through dispatchPrivileged; any exception is caught here and activate
            // still returns normally.
            security.doPrivileged(this, ACTIVATE, null);
        } catch (Exception e) {
        }
    }

    private void activate0() {
        // register EventHandlersServices for each of the parameters.
        for (SubscriptionParameters subscriptionParameter : parameters) {
            String filter = subscriptionParameter.getFilter();
            Collection<String> topics = subscriptionParameter.getTopics();
            eventHandlerRegs.add(context.registerService(EventHandler.class, this, createHandlerRegproperties(topics, filter)));
        }
    }

    /**
     * Optional entries are omitted. For example, null topics leave out EVENT_TOPIC, and a priority
     * of 0 leaves out the priority key.
     */
    protected Dictionary<String, Object> createHandlerRegproperties(Collection<String> topics, String filter) {
        Dictionary<String, Object> regProperties = new Hashtable<String, Object>(5);
        regProperties.put(EVENT_SUBSCRIPTION_ID_PROPERTY, id);
        if (topics != null) {
            regProperties.put(EventConstants.EVENT_TOPIC, topics);
        }
        if (filter != null) {
            regProperties.put(EventConstants.EVENT_FILTER, filter);
        }
        if (securityID != null) {
            regProperties.put("mbs.events.securityID", securityID);
        }
        if (reConfiguration.handlerPriority() > 0) {
            regProperties.put(EVENT_HANDLER_PRIORITY_PROPERTY, new Integer(reConfiguration.handlerPriority()));
        }
        return regProperties;
    }

    protected void deactivate() {
        // Unregistration runs before the lock is taken; events arriving meanwhile are discarded
        // once active turns false.
        for (ServiceRegistration<EventHandler> sreg : eventHandlerRegs) {
            sreg.unregister();
        }
        // clear all events and notify all waiting threads so that they stop waiting
        synchronized (lock) {
            active = false;
            events.clear();
            eventHandlerRegs.clear();
            // Wakes readers blocked in getEvents so that they return the now empty queue.
            lock.notifyAll();
        }
    }

    public void handleEvent(Event event) {
        // Waiters are notified only when the event was actually queued.
        if (addEvent(event)) {
            // notify all threads waiting for more events. The threads will get new events after this is returned.
            eventAdded();
        }
    }

    protected abstract E createSerializableEvent(Event event, int sequence);

    protected boolean addEvent(Event event) {
        synchronized (lock) {
            if (active) {
                // Uses an exact size match, so a negative maximum never trims. For example, with a
                // maximum of 3 and [e1, e2, e3] queued, a new e4 leaves [e2, e3, e4].
                if (events.size() == reConfiguration.eventsMaxCount()) {
                    // notify GetEvents that the event limit has been exceeded
                    isEventLimitExceeded = true;
                    // remove the oldest event; with a maximum of 0 none is queued and the new one
                    // is not kept either
                    if (events.isEmpty()) {
                        return false;
                    }
                    events.remove(0);
                }
                E e = null;
                try {
                    // Goes through dispatchPrivileged with CREATE_EVENT; a null result or an
                    // exception drops the event and makes the method return false.
                    e = (E) security.doPrivileged(this, CREATE_EVENT, event, new Integer(sequenceNumber++));
                } catch (Exception x) {
                }
                if (e != null) {
                    events.add(e);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 
     * @return true if the event limit was exceeded since the last call to getEvents.
     */
    public boolean isEventLimitExceeded() {
        return isEventLimitExceeded;
    }

    protected void eventAdded() {
        // Updated outside lock, and only for events that were queued.
        lastEventTime = Time.getTick();
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public Collection<E> getEvents(long timeout) {
        return getEvents(timeout, new LinkedList<E>());
    }

    /**
     * Clears the limit flag, then waits while the handler is active and the queue is empty and
     * time remains. Elapsed ticks are subtracted after each wake-up: a 1000 timeout woken after
     * 300 with nothing queued waits up to 700 more. A timeout of zero or less returns at once, and
     * an interrupt ends the wait with the interrupt status kept. The queued events are appended to
     * the given list and the queue is cleared, so each event is returned to only one call.
     */
    public Collection<E> getEvents(long timeout, List<E> events) {
        synchronized (lock) {
            isEventLimitExceeded = false;
            long time;
            while (active && timeout > 0 && this.events.isEmpty()) {
                time = Time.getTick();
                try {
                    lock.wait(timeout);
                } catch (InterruptedException x) {
                    // Keeps the interrupt and returns what is queued, so the caller can cancel.
                    Thread.currentThread().interrupt();
                    break;
                }
                timeout -= (Time.getTick() - time);

            }
            events.addAll(this.events);
            this.events.clear();
        }
        return events;
    }

    public String getId() {
        return id;
    }

    public long getCreationTime() {
        return creationTime;
    }

    final long getLastEventTime() {
        return lastEventTime;
    }

    /**
     * A negative maximum means no limit. Lowering the maximum from 10 to 4 with 7 queued removes
     * the 3 oldest, but the limit flag is not set.
     */
    protected void eventsMaxCountUpdated() {
        synchronized (lock) {
            if (active) {
                // handle the limit only if the limit has not been removed
                if (reConfiguration.eventsMaxCount() >= 0) {
                    while (events.size() > reConfiguration.eventsMaxCount()) {
                        // remove the oldest events
                        events.remove(0);
                    }
                }
            }
        }
    }

    protected void handlerPriorityUpdated() {
        // A copy is taken under lock so that setProperties runs without holding it.
        List<ServiceRegistration<EventHandler>> eventHandlerRegs = null;
        synchronized (lock) {
            eventHandlerRegs = new LinkedList<ServiceRegistration<EventHandler>>(this.eventHandlerRegs);
        }
        for (ServiceRegistration<EventHandler> ehReg : eventHandlerRegs) {
            ServiceReference<EventHandler> ehRef = ehReg.getReference();
            Collection<String> topics = (Collection<String>) ehRef.getProperty(EventConstants.EVENT_TOPIC);
            String filter = (String) ehRef.getProperty(EventConstants.EVENT_FILTER);
            // Topics and filter are reread from the current registration and the properties
            // rebuilt, so a priority now at or below zero removes the priority key.
            ehReg.setProperties(createHandlerRegproperties(topics, filter));
        }
    }

    /**
     * arg1 is the Event and arg2 the Integer sequence for CREATE_EVENT; ACTIVATE and unknown types
     * return null.
     */
    public Object dispatchPrivileged(int type, Object arg1, Object arg2, Object arg3, Object arg4) throws Exception {
        switch (type) {
        case ACTIVATE:
            activate0();
            break;
        case CREATE_EVENT:
            return createSerializableEvent((Event) arg1, ((Integer) arg2).intValue());
        }
        return null;
    }

}
