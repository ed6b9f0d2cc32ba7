/*
 * Holds an app key and a placement read from a JSON ad config and joins them into a short summary
 * string.
 */
package adapter;

import org.json.JSONObject;

public final class AppKeyPlacementConfig extends AdConfig {

    public String appKey;
    public String placement;

    public AppKeyPlacementConfig() {
        super(0);
    }

    @Override
    public final AdConfig fromJson(JSONObject config) {
        // org.json's optString returns an empty string rather than null for an absent key, so both
        // fields are non-null after parsing.
        this.appKey = config.optString("appKey");
        this.placement = config.optString("placement");
        return this;
    }

    @Override
    public final String describe() {
        return "placement=" + this.placement + ", appKey=" + this.appKey;
    }
}
