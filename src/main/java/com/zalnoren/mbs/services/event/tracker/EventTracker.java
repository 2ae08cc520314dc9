/*
 * Registers an EventHandler service for a topic and optional filter as soon as the tracker is
 * constructed, so events start arriving before open() is called. The registered ReceiveHandler
 * forwards events to the application handler, but when a tracker type is given it buffers them
 * first. open() asks each EventTrackerHandler service whose tracker-type property matches to
 * replay its initial events directly to the application handler, and only then flushes the buffer,
 * so replayed events reach the handler before live events received in between. close() withdraws
 * the registration. Without a type, open() does nothing and events pass straight through from
 * construction on.
 */
package com.zalnoren.mbs.services.event.tracker;

import com.zalnoren.mbs.services.eventadmin.EventTrackerHandler;
import com.zalnoren.util.propertiesfile.NLS;
import com.zalnoren.util.ref.Log;
import com.zalnoren.util.security.SecurityUtil;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

/**
 * This class is used to operate with events. It allows events structured by
 * topics and also by arbitrary properties.
 * 
 * The main purpose of this class is to subscribe for events by some topic and
 * filter or both. The <code>EventHandler</code> is registered with the
 * specified filter and topics. When it is closed events which were subscribed
 * for the specified topics won't be received and the EventHandler will be
 * unregistered. In another words the events sent to the registered
 * EventTracker are received when the EventTracker is opened.
 * 
 * 
 */
public class EventTracker {

	/**
	 * The key for storing the EventTracker type in a OSGi Service's properties.
	 */
	public static final String TRACKER_TYPE_PROP = "mbs.event.trackerType";

	/**
	 * The topic of interest.
	 */
	private final String topic;
	/**
	 * The filter used to select events to which EventHandler(s) subscribe.
	 */
	private final String filter;
	/**
	 * The tracker type.
	 */
	private final String type;
	/**
	 * The filter used to select requests for sending initial events to which
	 * EventTrackerHandler(s) applies.
	 */
	private final String initialSendFilter;
	/**
	 * The event handler specified by the developer.
	 */
	private final EventHandler appHandler;
	/**
	 * This handler is used to redirect all received events from the event admin
	 * to the appHandler.
	 */
	private final ReceiveHandler receiver;
	/**
	 * The filter used to select event trackers.
	 */
	private final String typeFilter;
	/**
	 * Specifies a state of this <code>EventTracker</code>. If it's opened
	 * , it's state should be open otherwise it's close.
	 */
	private boolean opened = false;
	/**
	 * The context of the bundle requesting the EventAdmin.
	 */
	private final BundleContext context;

	/**
	 * Need for tracing.
	 */
	private final Log log;
	/**
	 * Registration of the receiver, made in the constructor; it stays null if registration through
	 * the security helper failed, in which case no events arrive and close() has nothing to do.
	 */
	private ServiceRegistration<EventHandler> sReg;
	/**
	 * Created only when a SecurityManager is installed; every service registration and lookup
	 * branches on whether this is null.
	 */
	private SecurityUtil securityUtil;

	/**
	 * Constructor of the event tracker. After creating an event tracker by this
	 * constructor events aren't received until the tracker is opened. The
	 * tracker disables sending of initial events at the moment of opening.
	 * 
	 * @param context
	 *            a bundle context.
	 * @param topic
	 *            a topic tracking events by.
	 * @param filter
	 *            a filter tracking events by.
	 * @param appHandler
	 *            the EventHandler to receive all events via this
	 *            <code>EventTracker</code>.
	 */
	public EventTracker(BundleContext context, String topic, String filter, EventHandler appHandler) {
		// Passing a null type makes typeFilter null, makes the receiver forward events
		// immediately, and turns open() into a no-op, so initial events are never requested.
		this(context, topic, filter, null, null, appHandler);
	}

	/**
	 * Full constructor of the event tracker. After creating an event tracker by
	 * this constructor events aren't received until the tracker is opened. At
	 * the moment of opening the tracker will send a request to
	 * EventTrackerHandler(s) to send all initial events if these events aren't
	 * sent yet.
	 * 
	 * @param context
	 *            a bundle context.
	 * @param topic
	 *            a topic tracking events by.
	 * @param filter
	 *            a filter tracking events by.
	 * @param type
	 *            the type of event tracker.
	 * @param initialSendFilter
	 *            a filter using for sending initial events to selected event
	 *            trackers.
	 * @param appHandler
	 *            the EventHandler to receive all events via this
	 *            <code>EventTracker</code>.
	 */
	public EventTracker(BundleContext context, String topic, String filter, String type, String initialSendFilter,
			EventHandler appHandler) {
		this.context = context;
		// A null context is rejected here, before Log is created or any registration is attempted,
		// since both need it.
		if (context == null) {
			throw new IllegalArgumentException(Messages.NULL_BUNDLE_CONTEXT);
		}
		this.topic = topic;
		this.filter = filter;
		this.type = type;
		this.initialSendFilter = initialSendFilter;
		this.appHandler = appHandler;

		// For example, type "dev" gives the LDAP filter "(mbs.event.trackerType=dev)", which
		// open() uses to select EventTrackerHandler services registered with that property value.
		typeFilter = (type != null) ? "(" + TRACKER_TYPE_PROP + "=" + type + ')' : null;
		log = new Log(context);
		if (System.getSecurityManager() != null) {
			this.securityUtil = new SecurityUtil();
		}
		// When no type is specified and initial events (with no type too) are
		// sent - do not send them again through the tracker.
		receiver = new ReceiveHandler(appHandler, (type == null));

		// Capacity 2 fits the topic and the optional filter. Hashtable rejects null values, so a
		// null topic makes this put throw NullPointerException and the constructor fails.
		Dictionary<String, String> props = new Hashtable<String, String>(2);
		props.put(EventConstants.EVENT_TOPIC, topic);
		if (filter != null) {
			props.put(EventConstants.EVENT_FILTER, filter);
		}
		if (this.securityUtil != null) {
			// Under a security manager a failed registration is only logged; sReg stays null and
			// the tracker silently receives nothing.
			try {
				sReg = this.securityUtil.registerService(EventHandler.class.getName(),
						receiver,
						props,
						context);
			} catch (Exception exc) {
				log.error(NLS.fmt(Messages.ERROR_REGISTERING_EVENT_HANDLER, props), exc);
			}
		} else {
			// Without a security manager, exceptions from registration propagate to the caller of
			// the constructor.
			sReg = context.registerService(
					EventHandler.class,
					receiver,
					props);
		}
	}

	/**
	 * Returns the topic used to track events by.
	 * 
	 * @return the topic.
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * Returns the OSGi filter expression used when registered EventHandler to
	 * receive the events.
	 * 
	 * @return the filter.
	 */
	public String getFilter() {
		return filter;
	}

	/**
	 * Returns the tracker type.
	 * 
	 * @return the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Returns an internal list of events which are enabled to be received by
	 * this tracker.
	 * 
	 * @return the list of events.
	 */
	public List<Event> getCachedEvents() {
		// This is the receiver's live list, not a copy. With a type it holds the events buffered
		// before open() and becomes null once open() has run; without a type it stays empty,
		// because events are forwarded at once and never buffered.
		return receiver.getEvents();
	}

	/**
	 * Opens this <code>EventTracker</code> for receiving events. If an
	 * <code>EventTracker</code> is not in the open state, then the Events may
	 * be received by the registered handler. If the tracker is already opened
	 * or when no type is specified then calling this method has no effect. When
	 * this method is called EventTrackerHandler(s) are called to send all
	 * initial events if they aren't yet sent.
	 */
	public synchronized void open() {
		// Synchronizing open() together with this check ensures that initial events are requested
		// at most once, even if open() is called concurrently.
		if (opened || (type == null)) {
			return;
		}
		ServiceReference<?>[] refs = null;
		try {
			if (securityUtil != null) {
				refs = this.securityUtil.getServiceReferences(EventTrackerHandler.class.getName(),
						typeFilter,
						context);
			}
			else {
				// With typeFilter set, only handlers of the same tracker type are returned; the
				// framework returns null when no service matches, and the null check below covers
				// that.
				refs = context.getServiceReferences(EventTrackerHandler.class.getName(), typeFilter);
			}
		} catch (Exception exc) {
			// A failed lookup is only logged; open() still continues, flushes the buffer and marks
			// itself opened, so live events are not held back.
			log.error(Messages.ERROR_GETTING_ETH, exc);
		}
		if (refs != null) {
			for (int i = 0; i < refs.length; i++) {
				if (refs[i] != null) {
					EventTrackerHandler eth = null;
					if (securityUtil != null) {
						try {
							eth = (EventTrackerHandler) this.securityUtil.getService(refs[i], context);
						} catch (Exception exc) {
							log.error(Messages.ERROR_GETTING_ETH, exc);
						}
					}
					else {
						eth = (EventTrackerHandler) context.getService(refs[i]);
					}
					if (eth != null) {
						// Initial events go straight to appHandler and bypass the receiver, so
						// they are delivered before the buffered events that are flushed below.
						// The service is released right after use.
						eth.sendInitialEvents(initialSendFilter, appHandler);
						context.ungetService(refs[i]);
					}
				}
			}
		}
		// Flushing must come after the replay loop and before setting opened, so that live events
		// buffered meanwhile follow the initial ones in order.
		receiver.initialEventsSent();
		opened = true;
	}

	/**
	 * Closes this <code>EventTracker</code> for receiving events. If an
	 * <code>EventTracker</code> is in the open state, then the Events should
	 * not be received by the registered handler.
	 */
	public void close() {
		// unregister throws IllegalStateException if the registration is already gone, for example
		// after a second close(); swallowing it makes close() callable more than once.
		try {
			if (sReg != null) {
				sReg.unregister();
			}
		} catch (IllegalStateException e) {
			//nothing to do
		}
	}
}
