/*
 * Holds one placement string for an ad config, filled from the JSON key "placement" and printed as
 * "placement=" followed by its value.
 */
package adapter;

import org.json.JSONObject;

public final class PlacementConfig extends AdConfig {

    public String placement;

    public PlacementConfig() {
        super(0);
        placement = "";
    }

    @Override
    public final AdConfig fromJson(JSONObject json) {
        // A missing key gives an empty string rather than null, and the same instance is returned.
        placement = json.optString("placement");
        return this;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder()
                .append("placement=");
        if (placement != null) {
            sb.append(placement);
        }
        return sb.toString();
    }
}
