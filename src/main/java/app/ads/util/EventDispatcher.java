package app.ads.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class dispatches events to EventListeners.  This will spawn a new thread for
 * EVERY event, so obviously the listeners need to be light-weight.
 *
 */

public class EventDispatcher {
    /**
     * Guarded by synchronizing on the list itself, so any code that changes it must hold the same
     * lock.
     */
    private static List<EventListener> listeners = new ArrayList<>();


    public static void addListener(EventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }


    public static void removeListener(EventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * Dispatch a new event
     */
    public static void dispatch(final Map<String, String> params) {
        // Copy out a snapshot of the list for the thread we're going to spawn
        final List<EventListener> snapshot = new ArrayList<>();
        synchronized (listeners) {
            snapshot.addAll(listeners);
        }
        (new Thread(new Runnable() {
            public void run() {
                // The try wraps the whole loop, so one throwing listener stops delivery to the
                // rest for this event.
                try {
                    for (EventListener listener : snapshot) {
                        listener.onEvent(params.get("ev"), params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }
}
