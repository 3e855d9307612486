package com.rallelio.sdk.internal.util;

import android.util.Log;

/**
 * Logging for the SDK; every tag is prefixed so the SDK's lines can be told apart.
 */
public final class ButtonLog {

    private static final String PREFIX = "Button/";

    private ButtonLog() {}

    public static void warn(final String tag, final String message) {
        Log.w(PREFIX + tag, message);
    }

    public static void warn(final String tag, final String message, final Throwable throwable) {
        Log.w(PREFIX + tag, message, throwable);
    }
}
