package com.tappx.images;

import android.util.Log;

/**
 * The SDK's debug log.
 */
final class SdkLog {

    private static final String TAG = "Tappx";

    private SdkLog() {
    }

    static void log(String message) {
        Log.d(TAG, message);
    }
}
