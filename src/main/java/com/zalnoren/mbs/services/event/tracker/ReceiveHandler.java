/*
 * Caches incoming events until initialEventsSent() is called, then forwards each event directly to
 * the application handler. A single lock serializes caching, flushing and forwarding, so cached
 * events reach the handler in arrival order and before any later event. When redirect is true,
 * caching is skipped from the start.
 */
package com.zalnoren.mbs.services.event.tracker;

import java.util.LinkedList;
import java.util.List;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * This handler is used to resend events to an <code>EventHandler</code>
 * after handling of initial events by <code>EventTracker</code>. The
 * handler doesn't send events which were received but not sent yet to any
 * handler and these events are cached. They will be resent when the some
 * non null handler is specified.
 *
 */
class ReceiveHandler implements EventHandler {

	/**
	 * Cached events which weren't sent yet.
	 */
	private List<Event> events = new LinkedList<Event>();
	/**
	 * The simple flag showing if initial receiving events are sent
	 */
	private boolean isInitialSent;
	/**
	 * Receiving handler
	 */
	private final EventHandler appHandler;
	/**
	 * Object lock.
	 */
	private final Object lock = new Object();

	/**
	 * Creates the handler.
	 * 
	 * @param appHandler the handler to resend events to.
	 * @param redirect flag if this handler should send initial the received
	 *         events.
	 */
	ReceiveHandler(EventHandler appHandler, boolean redirect) {
		this.appHandler = appHandler;
		this.isInitialSent = redirect;
	}

	/**
	 * Called when the initial events were sent. All cached events are resent
	 * and the events list is set to null. It prevents unlimited growth of the
	 * events list.
	 */
	void initialEventsSent() {
		synchronized (lock) {
			for (Event e : events) {
				sendEvent(e);
			}
			// Dropping the list is safe because isInitialSent is now true and handleEvent no
			// longer touches it; getEvents() returns null from here on.
			events = null;
			isInitialSent = true;
		}
	}

	/**
	 * Handles the event by resending to the specified handler.
	 * 
	 * @param event the event to handle.
	 */
	public void handleEvent(Event event) {
		synchronized (lock) {
			if (!isInitialSent) {
				events.add(event);
			} else {
				sendEvent(event);
			}
		}
	}

	/**
	 * Sends the event to the specified handler.
	 * 
	 * @param event the event to send.
	 */
	private void sendEvent(Event event) {
		try {
			// Exceptions thrown by the application handler are swallowed, so a single failing
			// event neither stops a flush nor propagates back to the event admin.
			appHandler.handleEvent(event);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a list of cached events which have not yet be resent. The returned
	 * list is direct reference to the internal event list.
	 * 
	 * @return a list of cached events.
	 */
	List<Event> getEvents() {
		return events;
	}
}
