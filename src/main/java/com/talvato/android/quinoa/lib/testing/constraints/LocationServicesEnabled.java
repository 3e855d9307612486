package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.DeviceServices;

public class LocationServicesEnabled implements TestingConstraint {

    private final DeviceServices deviceServices;

    public LocationServicesEnabled(DeviceServices deviceServices) {
        this.deviceServices = deviceServices;
    }

    @Override
    public void checkValid() {
        if (!deviceServices.isLocationServicesEnabled()) {
            throw new IllegalStateException("Location services are disabled. Enable them in the device settings.");
        }
    }
}
