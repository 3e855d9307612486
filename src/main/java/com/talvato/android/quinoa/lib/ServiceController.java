package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * Decides whether the SDK's receivers, services and workers may run.
 */
public class ServiceController {
    private final SdkManager sdkManager;
    private final TimeHelper timeHelper;

    public ServiceController(SdkManager sdkManager, TimeHelper timeHelper) {
        this.sdkManager = sdkManager;
        this.timeHelper = timeHelper;
    }

    /**
     * True while the SDK is started, opted in, active remotely and not in a bad-area shutoff.
     */
    public boolean serviceIsAvailableForRunning() {
        return sdkManager.isSdkStarted()
                && !sdkManager.isOptedOut()
                && sdkManager.isSdkActive()
                && sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(timeHelper);
    }
}
