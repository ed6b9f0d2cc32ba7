// Stand-in for the IronSource SDK (ImpressionDataListener): told of each impression.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
