package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps the binder of the advertising id service so that it can be handed around as an
 * {@link IInterface}.
 */
public final class AdIdBinderProxy implements IInterface {

  /**
   * Returned unchanged by asBinder, and the fetcher transacts on it directly.
   */
  public final IBinder binder;

  public AdIdBinderProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

}
