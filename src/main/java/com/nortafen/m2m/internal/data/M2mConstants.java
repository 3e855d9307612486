/*
 * Declares the init reason values and two API level flags, fixed once when the class loads from
 * Build.VERSION.SDK_INT.
 */
package com.nortafen.m2m.internal.data;

import android.os.Build;

import com.nortafen.m2m.data.Constants_BuildGenerated;

public final class M2mConstants extends Constants_BuildGenerated {
    public enum initReason {M2M_START, M2M_PUBLISHER_USER_ID, M2M_WAIT_FOR_READY, M2M_OTHER, M2M_STOP, M2M_SCANSENSE}

    public static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= 11;
    public static final boolean isJellyBeanOrLater = Build.VERSION.SDK_INT >= 16;
}
