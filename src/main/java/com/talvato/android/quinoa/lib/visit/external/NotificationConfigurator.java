package com.talvato.android.quinoa.lib.visit.external;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Interface used for a custom configuration of the notification via provided notification Builder.
 * Note the Builder already has registered minimum parameters required for the notification to work
 * correctly. If this is overridden, it is up to developer to set it correctly.
 *
 */
public interface NotificationConfigurator {

    /**
     * Where custom configuration of notification is done
     *
     * @param builder        the builder containing pre-registered params set from config
     * @param applicationCtx application context that may be used i.e. for accessing resources
     */
    public void configure(Context applicationCtx, NotificationCompat.Builder builder);

}
