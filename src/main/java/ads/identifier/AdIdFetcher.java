/*
 * Reads the advertising id and the limit-ad-tracking flag over a binder handed over by a
 * queue-based ServiceConnectionImpl. It blocks up to five seconds on the connection's queue, wraps
 * the binder, then runs two separate transactions, each with fresh parcels recycled afterwards. A
 * missing binder, an interruption or any failed transaction gives a null result, never a partial
 * one.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.yandex.mobile.ads.impl.a9_2;
import com.yandex.mobile.ads.impl.z8_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import util.pools.ObjectPool;

/**
 * Used for fetching the {@link z8_2} from the binder that a {@link ServiceConnectionImpl} receives.
 *
 * <p>Waits up to five seconds for the binder, so don't call it on the main thread.
 */
public final class AdIdFetcher {

  public final a9_2 lock;

  public final ObjectPool pool;

  public AdIdFetcher() {
    lock = new a9_2();
    pool = new ObjectPool(29);
  }

  public final z8_2 fetch(ServiceConnectionImpl connection) {
    AdIdBinderProxy service;
    try {
      // The connection must be built with kind 0 so its target queue holds the raw IBinder this
      // cast expects.
      IBinder binder =
          (IBinder) ((LinkedBlockingQueue) connection.target).poll(5, TimeUnit.SECONDS);
      if (binder == null) {
        return null;
      }

      IInterface local =
          binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      // A same-process binder may return its own proxy, which is reused; otherwise the remote
      // binder is wrapped.
      if (local instanceof AdIdBinderProxy) {
        service = (AdIdBinderProxy) local;
      } else {
        service = new AdIdBinderProxy(binder);
      }
    } catch (InterruptedException e) {
      return null;
    }
    IBinder binder2 = service.binder;
    String advertisingId = null;
    Parcel data = Parcel.obtain();
    Parcel result = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      // Transaction code 1 replies with an exception header, checked by readException, then the id
      // string.
      binder2.transact(1, data, result, 0);
      result.readException();
      advertisingId = result.readString();
    } catch (Throwable t) {
      // the id stays null
    }
    result.recycle();
    data.recycle();

    Boolean isLimitAdTrackingEnabled = null;
    data = Parcel.obtain();
    result = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      // Code 2 takes an extra int argument, here 1, and replies with an int read as true when
      // nonzero.
      data.writeInt(1);
      binder2.transact(2, data, result, 0);
      result.readException();
      isLimitAdTrackingEnabled = result.readInt() != 0;
    } catch (Throwable t) {
      // the flag stays null
    }
    result.recycle();
    data.recycle();

    // Both values are needed; for example a read id with a failed flag read still returns null.
    return (isLimitAdTrackingEnabled == null || advertisingId == null) ? null : new z8_2(advertisingId, isLimitAdTrackingEnabled);
  }
}
