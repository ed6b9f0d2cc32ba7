/*
 * Holds a zone id taken from the "placement" key of a JSON ad config and formats it into a summary
 * string.
 */
package adapter;

import org.json.JSONObject;

public final class ZoneConfig extends AdConfig {
    public String zoneId;

    public ZoneConfig() {
        super(0);
        this.zoneId = "";
    }

    @Override
    public final AdConfig fromJson(JSONObject jsonObject) {
        this.zoneId = jsonObject.optString("placement");
        return this;
    }

    @Override
    public final String describe() {
        // With zoneId "z1" this yields placement=, zoneId=z1, so the zone id is shown after a
        // comma rather than directly after the placement= prefix.
        return "placement=" + (this.zoneId != null ? ", zoneId=" + this.zoneId : "");
    }
}
