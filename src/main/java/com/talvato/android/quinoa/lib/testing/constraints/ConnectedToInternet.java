package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;

public class ConnectedToInternet implements TestingConstraint {

    private final QuinoaContext quinoaContext;
    private final DeviceServices deviceServices;

    public ConnectedToInternet(QuinoaContext quinoaContext, DeviceServices deviceServices) {
        this.quinoaContext = quinoaContext;
        this.deviceServices = deviceServices;
    }

    @Override
    public void checkValid() {
        if (quinoaContext.getConnectivityManager() == null || !deviceServices.isConnectionValid()) {
            throw new IllegalStateException("Device is not connected to the internet.");
        }
    }
}
