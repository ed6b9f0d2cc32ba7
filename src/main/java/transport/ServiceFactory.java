/*
 * Injection factory whose type field picks what get builds: type 0 gives a BackendConfig from a
 * context and two clocks, and any other type a DatabaseHelper from a context, name and version.
 * All three providers are read on each call, so every get returns a new object.
 */
package transport;

import android.content.Context;

import component.ComponentProvider;

import factory.InstanceFactory;

import inject.InstanceProvider;

import storage.DatabaseHelper;

import time.Clock;

public final class ServiceFactory implements InstanceFactory {

    public final int type;
    public final InstanceProvider contextProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;

    public ServiceFactory(InstanceProvider contextProvider, ComponentProvider secondProvider, ComponentProvider thirdProvider, int resultType) {
        this.type = resultType;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    // Type 0 builds the backend config, any other type the database helper
    public final Object get() {
        switch (type) {
            case 0: {
                // The second and third providers carry different values per type, so an instance
                // must be wired with two clocks for type 0 or with a name and version otherwise.
                Context context = (Context)contextProvider.get();
                Clock wallClock = (Clock)secondProvider.get();
                Clock monotonicClock = (Clock)thirdProvider.get();
                return new BackendConfig(context, wallClock, monotonicClock);
            }
        }
        Context context = (Context)contextProvider.get();
        String name = (String)secondProvider.get();
        // The third provider must yield an Integer here; a null value throws NullPointerException
        // when unboxed.
        int version = ((Integer)thirdProvider.get()).intValue();
        return new DatabaseHelper(context, name, version);
    }
}
