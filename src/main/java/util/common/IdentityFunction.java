/*
 * Implements ResultCallback by handing back its argument, so null returns null.
 */
package util.common;

import app.results.ResultCallback;

/**
 * Returns its input unchanged.
 */
public final class IdentityFunction implements ResultCallback {

  @Override
  public Object invoke(Object item) {
    return item;
  }

}
