package com.talvato.android.quinoa.lib.users;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Keeps the advertising id and follows the user's "limit ad tracking" choice: with it on, the
 * user is opted out of data use.
 */
public class AdvertisingInfoChecker {
    private static final Tracer TRACER = new Tracer(AdvertisingInfoChecker.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final DeviceServices deviceServices;
    private final UserDataManager userDataManager;

    public AdvertisingInfoChecker(QuinoaContext quinoaContext, DeviceServices deviceServices, UserDataManager userDataManager) {
        this.quinoaContext = quinoaContext;
        this.deviceServices = deviceServices;
        this.userDataManager = userDataManager;
    }

    public void check() {
        AdvertisingIdClient.Info info = deviceServices.getAdvertisingIdClientInfo(quinoaContext.getContext());
        if (info == null) {
            TRACER.trace("No advertising info");
            return;
        }
        userDataManager.setAdvertisingId(info.getId());
        new SdkManager(quinoaContext).setIsOptedOutOfData(info.isLimitAdTrackingEnabled());
    }
}
