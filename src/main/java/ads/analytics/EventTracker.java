package ads.analytics;

import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;

import logging.Logger;
import tracking.EventLogger;

/**
 * The app's analytics tracker: logs events and hands them to eventLogger (the attribution
 * service), keeps the ad revenue totals in storage, and holds the UAC ping thresholds.
 */
public class EventTracker implements EventLogger {
    public boolean initialized;
    public boolean revenueEnabled;
    public EventLogger eventLogger;
    public final MMKV storage = MMKV.defaultMMKV();
    public String revenueKeySuffix = "";
    public JSONArray adPingThresholds;

    @Override
    public void logEvent(String name, Bundle params) {
        Logger.log("event", "logEvent: " + name + " " + params);
        if (eventLogger != null) {
            eventLogger.logEvent(name, params);
        }
    }

    public void sendEvent(Bundle params, String name) {
        logEvent(name, params);
    }

    /**
     * The stored revenue total reached the UAC tier "top {@code tier} percent".
     */
    public void onUacTopReached(int tier, double total, float pingThreshold) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", total);
        sendEvent(bundle, "uac_top_" + tier);
    }
}
