/*
 * Holds an app key and a placement read from JSON; keys that are absent become empty strings
 * through optString, and describe joins both into one string.
 */
package adapter;

import org.json.JSONObject;

public final class AppPlacementConfig extends AdConfig {
    public String placement;
    public String appKey;

    public AppPlacementConfig() {
        super(0);
    }

    @Override
    public final AdConfig fromJson(JSONObject jo) {
        appKey = jo.optString("appKey");
        placement = jo.optString("placement");
        return this;
    }

    @Override
    public final String describe() {
        return "placement=" + placement + ", appKey=" + appKey;
    }
}
