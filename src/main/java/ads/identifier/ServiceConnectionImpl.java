/*
 * Passes Android service binding events to callers in one of three ways chosen by kind. Kinds 0
 * and 1 put the received binder, raw or wrapped as an OpenDeviceIdentifierService, into a
 * LinkedBlockingQueue that another thread polls, and clear that queue on disconnect. Any other
 * kind logs the event and posts a ConnectedRunnable or DisconnectedRunnable to the ServiceHolder's
 * handler, so the handling runs on that handler's thread.
 */
package ads.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.LinkedBlockingQueue;

import app.service.ConnectedRunnable;
import app.service.DisconnectedRunnable;
import app.service.ServiceHolder;
import opendevice.OpenDeviceIdentifierProxy;
import opendevice.OpenDeviceIdentifierService;

/**
 * Implementation of {@link ServiceConnection} that either hands the binder over through a blocking
 * queue or forwards the connection events to a {@link ServiceHolder}.
 */
public final class ServiceConnectionImpl implements ServiceConnection {

  /**
   * 0: queues the raw binder, 1: queues an {@link OpenDeviceIdentifierService}, anything else:
   * forwards to the {@link ServiceHolder} kept in {@link #target}.
   */
  public final int kind;

  /**
   * A LinkedBlockingQueue for kinds 0 and 1, the ServiceHolder otherwise; each callback casts it
   * by kind, so kind and target must agree.
   */
  public final Object target;

  /**
   * Sets kind 2 so both callbacks take the holder branch.
   */
  public ServiceConnectionImpl(ServiceHolder holder) {
    kind = 2;
    target = holder;
  }

  @Override // ServiceConnection
  public void onServiceConnected(ComponentName name, IBinder service) {
    switch (kind) {
      case 0:
        // The queue is unbounded, so put does not wait for space; an interruption drops the binder
        // without queuing it.
        try {
          ((LinkedBlockingQueue) target).put(service);
        } catch (InterruptedException e) {
        }
        break;
      case 1:
        try {
          OpenDeviceIdentifierService identifierService;
          // A null binder leads to put(null), which LinkedBlockingQueue rejects with a
          // NullPointerException that the catch swallows, so nothing is queued.
          if (service == null) {
            identifierService = null;
          } else {
            IInterface local =
                service.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            identifierService =
                local instanceof OpenDeviceIdentifierService
                    ? (OpenDeviceIdentifierService) local
                    : new OpenDeviceIdentifierProxy(service);
          }
          ((LinkedBlockingQueue) target).put(identifierService);
        } catch (Exception e) {
        }
        break;
      default:
        ServiceHolder holder = (ServiceHolder) target;
        holder.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);

        // The runnable carries this connection and the binder; posting moves the handling off the
        // binding callback onto the holder's handler.
        ConnectedRunnable runnable = new ConnectedRunnable(this, service);
        holder.handler().post(runnable);
    }
  }

  @Override // ServiceConnection
  public void onServiceDisconnected(ComponentName name) {
    switch (kind) {
      case 0:
        // Clearing drops any binder not yet taken, so a later poll waits for a new connection
        // instead of reading a stale binder.
        try {
          ((LinkedBlockingQueue) target).clear();
        } catch (UnsupportedOperationException e) {
        }
        break;
      case 1:
        try {
          ((LinkedBlockingQueue) target).clear();
        } catch (UnsupportedOperationException e) {
        }
        break;
      default:
        ServiceHolder holder = (ServiceHolder) target;
        holder.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);

        DisconnectedRunnable runnable = new DisconnectedRunnable(this, 1);
        holder.handler().post(runnable);
    }
  }

  /**
   * Every kind given here gets a fresh unbounded queue; the callbacks read it as a queue only for
   * kinds 0 and 1.
   */
  public ServiceConnectionImpl(int kind) {
    this.kind = kind;
    if (kind != 1) {
      target = new LinkedBlockingQueue<>();
    } else {
      target = new LinkedBlockingQueue<>();
    }
  }
}
