/*
 * Banner settings parsed by fromJson, which fills the fields and returns the same instance.
 */
package adapter;

import org.json.JSONObject;

public final class BannerConfig extends AdConfig {
    public String placement;
    public boolean adaptive = true;
    public String size = null;
    public String collapsible = null;

    public BannerConfig() {
        super(0);
    }

    @Override
    public final AdConfig fromJson(JSONObject jo) {
        placement = jo.optString("placement");
        adaptive = jo.optBoolean("adaptive", true);
        size = jo.optString("size", null);
        // Defaults differ by field: a missing size stays null, but a missing collapsible becomes
        // "none" rather than the field's initial null, and adaptive defaults to true.
        collapsible = jo.optString("collapsible", "none");
        return this;
    }

    @Override
    public final String describe() {
        return "placement=" + placement;
    }
}
