/*
 * Single callback receiving an ad event with its list of untyped parameters.
 */
package app.network;

import java.util.List;

public interface EventHandler {
    void onMessage(AdEvent event, List<Object> params);
}
