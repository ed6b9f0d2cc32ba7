/*
 * Adds one revenue amount to a running total kept in MMKV, then reports which revenue tiers and
 * AdPing thresholds have been reached. The tracker supplies the storage, the key suffix, the list
 * of ping thresholds and the callbacks, so every run for the same suffix builds on earlier runs. A
 * run goes in a fixed order: it reads and stores the new total, checks the tiers from 90 down to
 * 10, and then sends any AdPing events that have not yet been sent.
 */
package ads.analytics;

import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;

import logging.Logger;

public final class UacLtvCheckTask implements Runnable {
    public final float pingThreshold;
    public final EventTracker tracker;
    public final float revenue;

    public UacLtvCheckTask(EventTracker tracker, float revenue, float pingThreshold) {
        this.tracker = tracker;
        this.revenue = revenue;
        this.pingThreshold = pingThreshold;
    }

    @Override
    public final void run() {
        Logger.log("event", "checkUacLtvConversion : " + revenue);
        String suffix = tracker.revenueKeySuffix;
        MMKV storage = tracker.storage;
        // A missing key decodes to 0, so the first run stores just the revenue. With 1.5 already
        // stored and a revenue of 0.25, the run stores 1.75 before it checks any tier.
        double total = storage.decodeDouble("_uac_rev_" + suffix, 0.0d) + revenue;
        storage.encode("_uac_rev_" + suffix, total);
        // Every reached tier is reported, stopping at the first configured tier that is not reached yet.
        tiers:
        {
            double top90 = storage.decodeDouble("_uac_top_90", 0.0d);
            // A tier whose stored value is 0 or unset is skipped without stopping the chain, and
            // checking moves on to the next lower tier.
            if (top90 > 0.0d) {
                if (!(total >= top90)) {
                    // Lower tiers are not checked after this. With top90 = 10, top80 = 5 and a
                    // total of 7, the chain stops at 90 and tier 80 is not reported.
                    break tiers;
                }
                // Tiers keep no stored flag in this method, so a tier that is reached is passed to
                // onUacTopReached again on every later run.
                tracker.onUacTopReached(90, total, pingThreshold);
            }
            double top80 = storage.decodeDouble("_uac_top_80", 0.0d);
            if (top80 > 0.0d) {
                if (!(total >= top80)) {
                    break tiers;
                }
                tracker.onUacTopReached(80, total, pingThreshold);
            }
            double top70 = storage.decodeDouble("_uac_top_70", 0.0d);
            if (top70 > 0.0d) {
                if (!(total >= top70)) {
                    break tiers;
                }
                tracker.onUacTopReached(70, total, pingThreshold);
            }
            double top60 = storage.decodeDouble("_uac_top_60", 0.0d);
            if (top60 > 0.0d) {
                if (!(total >= top60)) {
                    break tiers;
                }
                tracker.onUacTopReached(60, total, pingThreshold);
            }
            double top50 = storage.decodeDouble("_uac_top_50", 0.0d);
            if (top50 > 0.0d) {
                if (!(total >= top50)) {
                    break tiers;
                }
                tracker.onUacTopReached(50, total, pingThreshold);
            }
            double top40 = storage.decodeDouble("_uac_top_40", 0.0d);
            if (top40 > 0.0d) {
                if (!(total >= top40)) {
                    break tiers;
                }
                tracker.onUacTopReached(40, total, pingThreshold);
            }
            double top30 = storage.decodeDouble("_uac_top_30", 0.0d);
            if (top30 > 0.0d) {
                if (!(total >= top30)) {
                    break tiers;
                }
                tracker.onUacTopReached(30, total, pingThreshold);
            }
            double top20 = storage.decodeDouble("_uac_top_20", 0.0d);
            if (top20 > 0.0d) {
                if (!(total >= top20)) {
                    break tiers;
                }
                tracker.onUacTopReached(20, total, pingThreshold);
            }
            double top10 = storage.decodeDouble("_uac_top_10", 0.0d);
            // Tier 10 is the last one, so there is nothing below it to stop and both checks are
            // combined.
            if (top10 > 0.0d && total >= top10) {
                tracker.onUacTopReached(10, total, pingThreshold);
            }
        }
        JSONArray thresholds = tracker.adPingThresholds;
        // A null or empty threshold array means no AdPing events are sent.
        if (thresholds != null && thresholds.length() != 0) {
            int length = thresholds.length();
            for (int i = 0; i < length; i++) {
                double threshold = thresholds.optDouble(i, 0.0d);
                // Entries that are zero, negative or not numbers are skipped, because optDouble
                // returns the default 0 for them.
                if (threshold <= 0.0d) {
                    continue;
                } else {
                    // Rounded, so 0.29 gives 29 and 0.339 gives 34; two thresholds that round to the
                    // same percent share one flag and send one event.
                    int percent = (int) Math.round(threshold * 100.0d);
                    // The test uses the pingThreshold passed to the constructor, not the
                    // accumulated total. With a threshold of 0.3 and a pingThreshold of 0.35, the
                    // run sends "AdPing_30" with the label "30".
                    if (!storage.decodeBool("adping_" + percent, false) && pingThreshold >= threshold) {
                        Bundle bundle = new Bundle();
                        bundle.putString("label", String.valueOf(percent));
                        tracker.sendEvent(bundle, "AdPing_" + percent);
                        // The flag is stored only after the event is sent, so each percent fires
                        // at most once across all runs.
                        storage.encode("adping_" + percent, true);
                    }
                }
            }
        }
    }
}
