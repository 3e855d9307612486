package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.DeviceServices;

public class ConnectedToWifiAp implements TestingConstraint {

    private final DeviceServices deviceServices;

    public ConnectedToWifiAp(DeviceServices deviceServices) {
        this.deviceServices = deviceServices;
    }

    @Override
    public void checkValid() {
        if (!deviceServices.isWifiConnectedToAp()) {
            throw new IllegalStateException("Device is not connected to a Wi-Fi access point.");
        }
    }
}
