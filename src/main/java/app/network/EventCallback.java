/*
 * Adds an extended-message callback, taking the same event and parameter list.
 */
package app.network;

import java.util.List;

public interface EventCallback extends EventHandler {
    void onExtendedMessage(AdEvent event, List<Object> params);
}
