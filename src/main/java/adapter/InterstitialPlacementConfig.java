/*
 * Holds the placement id read from the "placement" key of a JSON config; the interstitial adapter
 * passes it as the ad unit to its load call.
 */
package adapter;

import org.json.JSONObject;

public final class InterstitialPlacementConfig extends AdConfig {

    public String placement;

    public InterstitialPlacementConfig() {
        super(0);
    }

    @Override
    public final AdConfig fromJson(JSONObject config) {
        this.placement = config.optString("placement");
        return this;
    }

    @Override
    public final String describe() {
        return "placement=" + this.placement;
    }
}
