package adapter;

import org.json.JSONObject;

/**
 * An adapter's settings, read from its entry of the ad config JSON.
 */
public abstract class AdConfig {
    public AdConfig(int type) {
    }

    public abstract AdConfig fromJson(JSONObject json);

    public abstract String describe();
}
