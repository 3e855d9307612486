package com.talvato.android.quinoa.lib.visit.charging_detector;

import android.content.Intent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.RestartReceiver;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelQueryableComponent;

/**
 * While the device is charging, has the {@link RestartReceiver} bring the SDK's parts back up
 * (charging is when the system lets background work run again).
 */
public class DeviceChargingDetectorTask {
    private static final Tracer TRACER = new Tracer(DeviceChargingDetectorTask.class.getSimpleName());

    private final QuinoaContext quinoaContext;

    public DeviceChargingDetectorTask(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    boolean isCharging() {
        return new BatteryLevelQueryableComponent(new AppContext(quinoaContext.getContext())).isCharging();
    }

    /** @return whether the restart broadcast was sent */
    public boolean callRestartBroadcastReceiver() {
        if (!isCharging()) {
            TRACER.trace("Not charging");
            return false;
        }
        quinoaContext.sendBroadcast(quinoaContext.createIntent(RestartReceiver.class));
        return true;
    }
}
