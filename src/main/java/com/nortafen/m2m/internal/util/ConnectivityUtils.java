/*
 * Reports whether the device has a connected active network, and runs registered callbacks each
 * time the system broadcasts a connectivity change. The constructor registers a receiver with the
 * given context. Listeners sit in a set, so adding the same Runnable twice keeps one copy.
 */
package com.nortafen.m2m.internal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;

public class ConnectivityUtils {

    private HashSet<Runnable> listeners = new HashSet<>();
    private ConnectivityManager connectivityManager;

    public ConnectivityUtils(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (Runnable r : listeners) {
                    r.run();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(Runnable r) {
        listeners.add(r);
    }

    public boolean isConnected() {
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network gives null, which counts as disconnected.
            return info != null && info.isConnected();
        }
        return false;
    }

    public void removeListener(Runnable r) {
        listeners.remove(r);
    }

}
