package tracking;

import android.os.Bundle;

/**
 * Takes named analytics events with their parameters.
 */
public interface EventLogger {
    void logEvent(String name, Bundle params);
}
