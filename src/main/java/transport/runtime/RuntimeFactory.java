/*
 * Provider that builds one of two scheduling objects from four injected providers, picked by kind.
 * Kind 0 yields a JobScheduler from a context, an event store and a scheduler config. Any other
 * kind yields a WorkInitializer from an executor, an event store, a work scheduler and a
 * synchronization guard. Each get call asks the providers again and returns a new object.
 */
package transport.runtime;

import android.content.Context;

import factories.Factory;

import inject.Provider;

import java.util.concurrent.Executor;

import persistence.EventStore;

import scheduling.JobScheduler;
import scheduling.SchedulerConfig;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;

import synchronization.SynchronizationGuard;

import time.Clock;

public final class RuntimeFactory implements Factory {

    public final int kind;
    public final Provider contextProvider;
    public final Provider guardProvider;
    public final Provider storeProvider;
    public final Provider clockProvider;

    /**
     * The providers are untyped and their results are cast in get, so each must supply the type
     * its kind expects or get throws ClassCastException.
     */
    public RuntimeFactory(Provider contextProvider, Provider guardProvider, Factory storeProvider, Provider clockProvider, int i) {
        this.kind = i;
        this.contextProvider = contextProvider;
        this.guardProvider = guardProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
    }

    @Override // inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.contextProvider.get();
                EventStore guard = (EventStore) this.guardProvider.get();
                SchedulerConfig store = (SchedulerConfig) this.storeProvider.get();
                Clock clock = (Clock) this.clockProvider.get();
                return new JobScheduler(context, guard, store);
            }
            default: {
                // In this branch the same fields carry other meanings; for example, the first
                // provider must supply an executor, not a context.
                Executor executor = (Executor) this.contextProvider.get();
                EventStore guard = (EventStore) this.guardProvider.get();
                WorkScheduler store = (WorkScheduler) this.storeProvider.get();
                SynchronizationGuard clock = (SynchronizationGuard) this.clockProvider.get();
                return new WorkInitializer(executor, guard, store, clock);
            }
        }
    }
}
