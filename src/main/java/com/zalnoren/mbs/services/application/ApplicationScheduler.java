/*
 * Declares the provider-side base for scheduling an application launch. The package-private static
 * addSchedule forwards each request unchanged to the one instance held in a static field. That
 * instance's addScheduleSpecific does the real work of creating and registering the
 * ScheduledApplication. Every caller in the package therefore shares that single implementation,
 * and the field must refer to a concrete subclass before any schedule is added. Failures reach the
 * caller only as exceptions thrown by the subclass.
 */
package com.zalnoren.mbs.services.application;

import java.util.Map;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.application.ScheduledApplication;

/**
 * Base class for application scheduler services.
 * 
 */
@ProviderType
public abstract class ApplicationScheduler {
    /**
     * Single implementation shared by all callers of addSchedule; the constructor sets it to the
     * instance the provider creates.
     */
    private static ApplicationScheduler instance;

    protected ApplicationScheduler() {
        instance = this;
    }

    /**
     * Normal behavior is to create and register, persistently, a ScheduledApplication service. Any possible checking is done at
     * this point, e.g. such as if an Application with a given PID is installed or not. If yes, then the second is registered.
     * Otherwise a ApplicationException is thrown. All errors but RemoteException go under IllegalArgumentException. This
     * includes specifying an invalid PID, an invalid topic or invalid event filter in combination with PID or topic, and etc.
     * Other errors go under RemoteException.
     *
     * @param scheduleID The Schedule ID of the scheduled application
     * @param applicationPID The PID of the application that should be scheduled
     * @param argumentMap The map with all arguments for the scheduled application start.
     * @param topic The topic to filter the events on.
     * @param eventFilter The event filter based on a comparison of the properties of the fired marker
     * @param recurring If true, the schedule is recurring, else it will be removed after execution.
     * @throws Exception IllegalArgumentException if any arguments were given invalid, ApplicationException if a scheduled
     *           application is already registered with the given id, RemoteException in all other cases.
     */
    protected abstract ScheduledApplication addScheduleSpecific(String scheduleID, String applicationPID, Map argumentMap,
            String topic, String eventFilter, boolean recurring) throws Exception;

    /**
     * Add a schedule.
     * 
     * @param scheduleID The Schedule ID of the scheduled application
     * @param applicationPID The PID of the application that should be scheduled
     * @param argumentMap The map with all arguments for the scheduled application start.
     * @param topic The topic to filter the events on.
     * @param eventFilter The event filter based on a comparison of the properties of the fired marker
     * @param recurring If true, the schedule is recurring, else it will be removed after execution.
     * @return application scheduled instance
     * @throws Exception IllegalArgumentException if any arguments were given invalid, ApplicationException if a scheduled
     *           application is already registered with the given id, RemoteException in all other cases.
     */
    static ScheduledApplication addSchedule(String scheduleID, String applicationPID, Map argumentMap, String topic,
            String eventFilter, boolean recurring) throws Exception {
        // Passes all six arguments through in the same order and returns the subclass's result as
        // is, so validation, duplicate-ID checks and the choice of exception all come from
        // addScheduleSpecific.
        return instance.addScheduleSpecific(scheduleID, applicationPID, argumentMap, topic, eventFilter,
                recurring);
    }
}
