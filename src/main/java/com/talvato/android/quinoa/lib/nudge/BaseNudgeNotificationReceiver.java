/*
 * Base for the nudge notification receivers that builds a fresh QuinoaContext from a platform
 * Context and logs events without location through the shared GeneralEventLogger.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

public abstract class BaseNudgeNotificationReceiver extends BaseAsyncReceiver {
    public BaseNudgeNotificationReceiver(String tag) {
        super(tag);
    }

    /**
     * Each call wraps the given Context in a new QuinoaContext; nothing is cached between
     * broadcasts.
     */
    protected QuinoaContext getQuinoaContext(Context context) {
        return new QuinoaContext(context);
    }

    /**
     * Goes through the GeneralEventLogger singleton, unlike classes that are handed a logger;
     * subclasses can override this hook.
     */
    protected void logEvent(EventTypes type, Class<?> origin, String method, String data) {
        GeneralEventLogger.INSTANCE.logNoLoc(type, origin, method, data);
    }
}
