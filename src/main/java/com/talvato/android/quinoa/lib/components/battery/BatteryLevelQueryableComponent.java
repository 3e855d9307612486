package com.talvato.android.quinoa.lib.components.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.talvato.android.quinoa.lib.components.AppContext;

/**
 * Reads the battery level and charging state from the last battery broadcast.
 */
public class BatteryLevelQueryableComponent {

    private final AppContext appContext;

    public BatteryLevelQueryableComponent(AppContext appContext) {
        this.appContext = appContext;
    }

    private Intent getBatteryStatus() {
        return appContext.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** @return the level in percent, or -1 when unknown */
    public float getBatteryLevel() {
        Intent status = getBatteryStatus();
        if (status == null) {
            return -1f;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1f : level * 100f / scale;
    }

    public boolean isCharging() {
        Intent status = getBatteryStatus();
        return status != null && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
