/*
 * Requests a query info signal for one ad unit by mapping the AdType to an AdFormat and calling
 * QueryInfo.generate with a default AdRequest. The result returns through a kind-0
 * QueryInfoCallback built around the caller's Countdown, the config and the ErrorHolder. A request
 * without a placement is answered at once by storing an unsupported-operation message and counting
 * down the same latch.
 */
package ads.query;

import android.content.Context;

import com.facebook.login.g_2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.errors.ErrorHolder;
import ads.scar.ScarConfig;
import ads.types.AdType;
import channel.ChannelBase;
import util.sync.Countdown;

/** Class for generating query info for GMA SDK v2000+ SCAR signals. */
public final class ScarSignalProvider extends ChannelBase {

  public final ScarConfig config;

  public ScarSignalProvider(ScarConfig config) {
    super(0);
    this.config = config;
  }

  @Override
  public void retrieve(
      Context context,
      String adUnit,
      AdType adType,
      Countdown countdown,
      ErrorHolder errorHolder) {

    AdRequest request = new AdRequest.Builder().build();
    AdFormat format;

    // Kind 0 makes a failure store its message and count down the latch rather than call the
    // listener's failure method.
    QueryInfoCallback callback =
        new QueryInfoCallback(
            adUnit,
            new g_2(countdown, config, errorHolder, 19), 0);

    // Ordinals 0, 1 and 2 map to interstitial, rewarded and banner; any further AdType value falls
    // back to banner too.
    switch (adType.ordinal()) {
      case 0:
        format = AdFormat.INTERSTITIAL;
        break;

      case 1:
        format = AdFormat.REWARDED;
        break;

      case 2:
        format = AdFormat.BANNER;
        break;

      default:
        format = AdFormat.BANNER;
        break;
    }

    QueryInfo.generate(context, format, request, callback);
  }

  @Override
  public void reportUnsupported(
      Context context, AdType adType, Countdown latch, ErrorHolder covert) {

    final String message =
        String.format(
            "Operation Not supported: %s.",
            "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
    covert.message = message;

    // Counting down under the latch's lock, as QueryInfoCallback does; a latch with count 1 runs
    // onFinished right after the message is stored.
    synchronized (latch) {
      if (--latch.count <= 0) {
        Runnable onFinished = (Runnable) latch.onFinished;
        if (onFinished != null) {
          onFinished.run();
        }
      }
    }
  }

}
