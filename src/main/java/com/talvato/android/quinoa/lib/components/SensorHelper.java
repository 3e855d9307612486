package com.talvato.android.quinoa.lib.components;

import android.content.Context;
import android.hardware.SensorManager;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Tells which hardware sensors the device has.
 */
public class SensorHelper {

    private final QuinoaContext quinoaContext;

    public SensorHelper(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    public boolean hasSensor(int sensorType) {
        SensorManager sensorManager = (SensorManager) quinoaContext.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(sensorType) != null;
    }
}
