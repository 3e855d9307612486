/*
 * Watches network connectivity and passes each change on to registered listeners. getInstance
 * hands out the instance held by a ContextSingleton. Its broadcast receiver is registered when the
 * first listener is added and unregistered when the last one is removed. Each connectivity
 * broadcast calls onConnected or onDisconnected on every listener.
 */
package com.seldara.android.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldara.android.internal.ContextSingleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectivityMonitor {
    private final Context appContext;
    private final ConnectivityManager connectivityManager;
    private final List<ConnectivityListener>listeners;
    private final ConnectivityMonitor.ConnectivityReceiver connectivityReceiver;
    private static final ContextSingleton<ConnectivityMonitor, Context> instanceHolder = new ContextSingleton<>((context) -> new ConnectivityMonitor(context));

    private ConnectivityMonitor(Context context) {
        this.listeners = new ArrayList();
        this.connectivityReceiver = new ConnectivityMonitor.ConnectivityReceiver();
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager)this.appContext.getSystemService("connectivity");
    }

    public static ConnectivityMonitor getInstance(Context context) {
        return (ConnectivityMonitor)instanceHolder.get(context);
    }

    public void addListener(ConnectivityListener listener) {
        // the receiver is only registered while someone is listening
        if (this.listeners.isEmpty()) {
            // Adding the same listener twice registers the receiver once but stores the listener
            // twice, so it is notified twice per change.
            this.appContext.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        this.listeners.add(listener);
    }

    public boolean isConnected() {
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }

    public void removeListener(ConnectivityListener listener) {
        // Only a removal that succeeds and empties the list unregisters, so removing an unknown
        // listener never unregisters.
        if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
            this.appContext.unregisterReceiver(this.connectivityReceiver);
        }

    }

    public interface ConnectivityListener {
        void onConnected();

        void onDisconnected();
    }

    private final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // The extra may be out of date, so the current state for its network type is queried
            // again; a missing extra counts as disconnected.
            NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            if (info != null) {
                info = ConnectivityMonitor.this.connectivityManager.getNetworkInfo(info.getType());
            }

            boolean isConnected = info != null && info.isConnected();
            // Iterating over a copy lets a listener add or remove itself from within its callback.
            Iterator i = new ArrayList<>(ConnectivityMonitor.this.listeners).iterator();

            // The outer loop always exits after one pass over the listeners.
            while(true) {
                while(i.hasNext()) {
                    ConnectivityMonitor.ConnectivityListener listener = (ConnectivityMonitor.ConnectivityListener)i.next();
                    if (isConnected) {
                        listener.onConnected();
                    } else {
                        listener.onDisconnected();
                    }
                }

                return;
            }
        }
    }
}
