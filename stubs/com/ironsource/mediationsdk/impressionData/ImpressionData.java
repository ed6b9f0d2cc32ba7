// Stand-in for the IronSource SDK (ImpressionData): one impression's data, read from its JSON.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject allData;

    public ImpressionData(JSONObject allData) {
        this.allData = allData;
    }

    public Double getRevenue() {
        return allData.has("revenue") ? allData.optDouble("revenue") : null;
    }

    public String getAdNetwork() {
        return allData.optString("adNetwork", null);
    }

    public JSONObject getAllData() {
        return allData;
    }
}
