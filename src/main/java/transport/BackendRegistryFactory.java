/*
 * Injection factory that builds a new BackendRegistry on every get, taking the context from one
 * provider and the backend config from another.
 */
package transport;

import android.content.Context;

import factory.InstanceFactory;
import factory.InstanceHolder;

import inject.InstanceProvider;

public final class BackendRegistryFactory implements InstanceFactory {

   public final InstanceProvider contextProvider;
   public final InstanceProvider backendRegistryProvider;

   public BackendRegistryFactory(InstanceHolder context, ServiceFactory backendRegistry) {
      this.contextProvider = context;
      this.backendRegistryProvider = backendRegistry;
   }

   public final Object get() {
      Context context = (Context)this.contextProvider.get();
      // The value is cast to BackendConfig, so the ServiceFactory passed in must have type 0; any
      // other type yields a DatabaseHelper and the cast throws ClassCastException.
      Object config = this.backendRegistryProvider.get();
      return new BackendRegistry(context, (BackendConfig)config);
   }
}
