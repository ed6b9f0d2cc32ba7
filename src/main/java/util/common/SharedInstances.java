/*
 * Creates process-wide instances once, during class initialization, so every reference reads the
 * same objects; the two SharedFilter constants differ only in their constructor argument, 0 or 1.
 */
package util.common;

import com.facebook.internal.j0_2;

import adapter.ListenerHolder;
import app.attribution.AttributionHolder;
import util.init.Initializer;

/**
 * Shared instances used across the app.
 */
public abstract class SharedInstances {

  public static final Initializer INITIALIZER = new Initializer();

  public static final ListenerHolder LISTENER_HOLDER = new ListenerHolder();
  public static final SharedFilter ZERO_FILTER = new SharedFilter(0);
  public static final AttributionHolder ATTRIBUTION_HOLDER = new AttributionHolder();

	public static final SharedFilter ONE_FILTER = new SharedFilter(1);
	public static final j0_2 ATTRIBUTION_CONFIG = new j0_2();
}
