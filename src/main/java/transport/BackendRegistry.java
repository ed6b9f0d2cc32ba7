/*
 * Creates transport backends on demand and caches them by name. The first request for a name asks
 * the holder for a CctBackendFactory, builds a backend from the config's context and two clocks
 * plus that name, and stores it. getBackend is synchronized, so concurrent callers for one name
 * share a single instance.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import holder.ObjectHolder;

import java.util.HashMap;

public final class BackendRegistry {

   public final HashMap backends;
   public final ObjectHolder factoryLookup;
   public final BackendConfig config;

   public BackendRegistry(Context context, BackendConfig config) {
      ObjectHolder lookup = new ObjectHolder(context);
      this.backends = new HashMap();
      this.factoryLookup = lookup;
      this.config = config;
   }

   public final synchronized TransportBackend getBackend(String name) {
      if (this.backends.containsKey(name)) {
         return (TransportBackend)this.backends.get(name);
      }
      CctBackendFactory factory = this.factoryLookup.getBackendFactory(name);
      // Unknown names return null and are not cached, so each later request repeats the factory
      // lookup.
      if (factory == null) {
         return null;
      }
      BackendConfig config = this.config;
      TransportBackend backend = factory.create(new BackendContext(config.context, config.wallClock, config.monotonicClock, name));
      this.backends.put(name, backend);
      return backend;
   }
}
