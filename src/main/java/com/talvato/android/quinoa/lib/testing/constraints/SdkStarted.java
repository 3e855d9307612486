package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.SdkManager;

public class SdkStarted implements TestingConstraint {

    private final SdkManager sdkManager;

    public SdkStarted(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void checkValid() {
        if (!sdkManager.isSdkStarted()) {
            throw new IllegalStateException("SDK is not started. Call Sense360.start() first.");
        }
    }
}
