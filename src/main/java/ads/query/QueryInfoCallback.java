/*
 * Adapts the query info generation result to a g_2 listener. Success passes the ad unit, the query
 * string and the QueryInfo to listener.R whatever the kind. On failure, kind 0 stores the message
 * in the listener's ErrorHolder and counts down its Countdown, running onFinished once the count
 * reaches zero; other kinds pass the message to listener.Q.
 */
package ads.query;

import com.facebook.login.g_2;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ads.errors.ErrorHolder;
import util.sync.Countdown;

/** Forwards the result of a query info generation to a {@link g_2}. */
public final class QueryInfoCallback extends QueryInfoGenerationCallback {

  /** Selects how a failure is reported. */
  public final int kind;
	public final String adUnit;
	public final g_2 listener;

  public QueryInfoCallback(String adUnit, g_2 listener, int kind) {
    super();
    this.kind = kind;
    this.adUnit = adUnit;
    this.listener = listener;
  }

  @Override public void onFailure(final String error) {
	switch (kind) {
		case 0: {
		      ((ErrorHolder) listener.f).message = error;
		      Countdown countdown = (Countdown) listener.d;
		      synchronized (countdown) {
		        // Decrement and check share the countdown's lock, so two failures here cannot read
		        // the same count; a count of 2 finishes on the second.
		        if (--countdown.count <= 0) {
		          Runnable onFinished = (Runnable) countdown.onFinished;
		          if (onFinished != null) {
		            onFinished.run();
		          }
		        }
		      }
		      break;
		}
		default:
			  listener.Q(error);
	}
  }

  @Override
public void onSuccess(QueryInfo queryInfo) {
	switch (kind) {
		case 0:
		      listener.R(adUnit, queryInfo.getQuery(), queryInfo);
		      break;
		default:
			listener.R(adUnit, queryInfo.getQuery(), queryInfo);
	}
  }
}
