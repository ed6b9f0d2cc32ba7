/*
 * Holds the name of an in-app message trigger. Calling fire logs that name under the "event" tag
 * and passes it to IvySdk.triggerInAppMessage.
 */
package ads.analytics;

import com.ivy.IvySdk;

import java.util.HashMap;

import logging.Logger;

public final class InAppMessageTrigger {
    public final String triggerName;
    
    public HashMap extras;

    public InAppMessageTrigger(String triggerName) {
        this.triggerName = triggerName;
    }

    public final void fire() {
        Logger.log("event", "InAppMessage condition matched, event fired: " + triggerName);
        IvySdk.triggerInAppMessage(triggerName);
    }
}
