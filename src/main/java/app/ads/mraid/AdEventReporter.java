package app.ads.mraid;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.AdEvent;
import app.network.EventHandler;

/**
 * Hands an ad's events to the handler registered for its controller.
 */
public class AdEventReporter {
	private static final Map<String, EventHandler> handlers = new ConcurrentHashMap<>();

	public static void register(String controllerId, EventHandler handler) {
		handlers.put(controllerId, handler);
	}

	public static void reportEvent(String controllerId, AdEvent event) {
		EventHandler handler = controllerId == null ? null : handlers.get(controllerId);
		if (handler != null) {
			handler.onMessage(event, new ArrayList<Object>());
		}
	}
}
