package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * A class responsible for implementing basic functions of Quinoa notifications receivers.
 */
public abstract class BaseNotificationReceiver extends BaseAsyncReceiver {

    /**
     * The tag is passed through to the async receiver base class.
     */
    public BaseNotificationReceiver(String tag) {
        super(tag);
    }

    /**
     * Overridable so tests can supply a stub network manager.
     */
    @VisibleForTesting
    protected GcmNetworkManager getGcmNetworkManager(QuinoaContext quinoaContext) {
        return quinoaContext.getGcmNetworkManager();
    }

    /**
     * Creates a fresh context wrapper on every call. Subclasses and tests override it to inject
     * their own.
     */
    protected QuinoaContext getQuinoaContext(Context context) {
        return new QuinoaContext(context);
    }

    /**
     * Gets a new instance of {@link SurveyNotificationEventsManager}.
     * Used for testing.
     *
     * @param quinoaContext the current {@link QuinoaContext} instance.
     * @return a new instance of {@link SurveyNotificationEventsManager}.
     */
    @VisibleForTesting
    protected SurveyNotificationEventsManager getQuinoaNotificationEventsManager(QuinoaContext quinoaContext) {
        return new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());
    }

    /**
     * Gets a new instance of {@link TimeHelper}.
     * Used for testing.
     *
     * @return a new instance of {@link TimeHelper}.
     */
    @VisibleForTesting
    protected TimeHelper getTimeHelper() {
        return new TimeHelper();
    }

    /**
     * Restricts the broadcast to the host app's package when package info is available. Otherwise
     * the intent goes out without a package restriction.
     */
    protected void notifyClients(Context context, Intent intent) {
        QuinoaContext quinoaContext = getQuinoaContext(context);
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }

    /**
     * Save a Quinoa Metric Event type.
     *
     * @param quinoaContext    the current {@link QuinoaContext} instance.
     * @param notificationId   the notification id.
     * @param quinoaMetricType the Quinoa Metric event type.
     */
    protected void saveEvent(QuinoaContext quinoaContext, String notificationId, int quinoaMetricType) {
        saveEvent(quinoaContext, notificationId, quinoaMetricType, null);
    }

    /**
     * The event is stamped with the current time at the moment of saving, not the time the
     * notification action happened. The redirect handler may be null.
     */
    protected void saveEvent(QuinoaContext quinoaContext, String notificationId, int quinoaMetricType, String redirectHandler) {

        SurveyNotificationEventsManager quinoaNotificationEventsManager = getQuinoaNotificationEventsManager(quinoaContext);
        TimeHelper timeHelper = getTimeHelper();
        SurveyNotificationEvent eventData = new SurveyNotificationEvent(notificationId, quinoaMetricType,
                timeHelper.getCurrentTimeInMills(), redirectHandler);
        quinoaNotificationEventsManager.saveNotificationEvent(eventData);
    }
}
