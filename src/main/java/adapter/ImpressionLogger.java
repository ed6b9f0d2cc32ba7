/*
 * Implements ironSource's impression-data listener; on each successful impression it reads the
 * revenue, the ad network name and the full JSON data of the event.
 */
package adapter;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import org.json.JSONObject;

public final class ImpressionLogger implements ImpressionDataListener {
    @Override
    public final void onImpressionSuccess(ImpressionData impressionData) {
        Double revenue = impressionData.getRevenue();
        String adNetwork = impressionData.getAdNetwork();
        JSONObject allData = impressionData.getAllData();
    }
}
