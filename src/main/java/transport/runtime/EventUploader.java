/*
 * Holds an executor and four collaborators for uploading events, all fixed at construction;
 * nothing runs here beyond storing them.
 */
package transport.runtime;

import backends.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.EventStore;

import scheduling.WorkScheduler;

import synchronization.SynchronizationGuard;

import transport.TransportRuntime;

public final class EventUploader implements Scheduler {

    /**
     * Log records go under the runtime class's name, not this class's.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;

    public final BackendRegistry backend;
    public final WorkScheduler store;
    public final EventStore guard;
    public final SynchronizationGuard clock;

    /**
     * Arguments are stored as given, without null checks. The field names differ from their types:
     * store holds the WorkScheduler, guard the EventStore and clock the SynchronizationGuard.
     */
    public EventUploader(
            Executor executor,
            BackendRegistry backend,
            WorkScheduler store,
            EventStore guard,
            SynchronizationGuard clock) {
        this.executor = executor;
        this.backend = backend;
        this.store = store;
        this.guard = guard;
        this.clock = clock;
    }
}
