package app.ads.util;

import java.util.Map;

/**
 * This interface defines a listener for SDK events.  The listener
 * will see a String representing the type of event and a Map containing any
 * extra parameter values.
 *
 */

public interface EventListener {
    /**
     * Called on a background dispatcher thread; eventStr is the payload's "ev" value and may be
     * null.
     */
    void onEvent(String eventStr, Map<String, String> payload);
}
