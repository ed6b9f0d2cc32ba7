/*
 * Builds the objects an advertising id lookup needs and only keeps them in fields, without
 * starting any lookup.
 */
package ads.identifier;

import android.content.Context;

import com.yandex.mobile.ads.impl.z51;

import util.filters.FilterImpl;

public final class AdIdClient {

  public final Context context;

  public final z51 store;

  public final AdIdFetcher fetcher;

  public final FilterImpl helper;

  /** Creates a new instance of {@link AdIdClient}. */
  public AdIdClient(Context context) {
    // The application context is kept instead of the given one, so an activity passed in is not
    // retained.
    this.context = context.getApplicationContext();
    store = new z51();
    fetcher = new AdIdFetcher();
    helper = new FilterImpl(29);
  }
}
