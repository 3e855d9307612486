package com.talvato.android.quinoa.lib.testing;

import android.content.Context;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigFilePathHelper;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.helpers.ManifestMetaDataHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.util.List;

/**
 * Class containing static methods to perform various general Quinoa SDK functions such as starting a service heartbeat.
 **/
public final class Sense360Triggers {

    //Private constructor to make it a static class
    private Sense360Triggers() {
    }

    /**
     * Add a VisitEvent.
     *
     * @param context    application context
     * @param visitEvent event to add
     */
    public static void addVisitEvent(Context context, VisitEvent visitEvent) {
        // Each call builds a fresh VisitEventsManager, so no state is shared between calls made
        // through this class.
        new VisitEventsManager(context).addVisitEvent(visitEvent);
    }

    /**
     * Every trigger method builds its own scheduler through the builder rather than caching one,
     * so each call picks up the current context.
     */
    private static PeriodicServiceScheduler createPeriodicServiceScheduler(QuinoaContext quinoaContext) {
        return PeriodicServiceSchedulerBuilder.build(quinoaContext);
    }

    /**
     * Get config file contents.
     *
     * @param context application context
     * @return the contents of the config file (as a JSON string)
     */
    public static String getConfigString(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        ConfigFilePathHelper configFilePathHelper = new ConfigFilePathHelper(new ManifestMetaDataHelper());
        ConfigFileReader configFileReader = new ConfigFileReader();

        // The path is resolved from manifest metadata on every call, so a change in the manifest
        // is reflected without caching.
        return configFileReader.loadJsonString(configFilePathHelper.getConfigFilePath(quinoaContext));
    }

    /**
     * Get all the real VisitEvents.
     *
     * @param context application context
     * @return list of real VisitEvents
     */
    public static List<VisitEvent> getRealVisitEvents(Context context) {
        return new VisitEventsManager(context).getRealVisitEvents();
    }

    /**
     * Returns the Sense360 userId.
     *
     * @param context application context
     * @return Sense360 userId
     */
    public static String getUserId(Context context) {
        return new UserDataManager(new QuinoaContext(context)).getUserId();
    }

    /**
     * Get VisitEvent for a given Correlation Id.
     *
     * @param context       application context
     * @param correlationId correlation id of the VisitEvent
     * @return matching VisitEvent
     */
    public static VisitEvent getVisitByCorrelationId(Context context, String correlationId) {
        return new VisitEventsManager(context).getVisitEventByCorrelationId(correlationId);
    }

    /**
     * Get the VisitEvents within a given number of hours.
     *
     * @param context       application context
     * @param timeInHoursMs number of hours
     * @return list of VisitEvents within the given time
     */
    public static List<VisitEvent> getVisitEventsWithinNumberOfHours(Context context, int timeInHoursMs) {
        // Despite the parameter name, the value is passed through unchanged as a count of hours;
        // no conversion to milliseconds happens here.
        return new VisitEventsManager(context).getVisitEventsWithinNumberOfHours(timeInHoursMs);
    }

    /**
     * @param context application context
     * @return true if in SDK debug mode, false otherwise
     */
    public static boolean isInDebugMode(Context context) {
        return new SdkManager(new QuinoaContext(context)).isInDebugMode();
    }

    /**
     * Trigger an immediate (one-off) Config Downloader check for new config.
     *
     * @param context application context
     */
    public static void triggerInstantConfigDownload(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(quinoaContext);
        // Unlike the survey feature, this passes true and a null feature type, so no testing
        // feature is tied to the download.
        periodicServiceScheduler.triggerInstantConfigDownloading(true, null);
    }

    /**
     * Trigger an immediate (one-off) Event Annotation.
     *
     * @param context application context
     */
    public static void triggerInstantEventAnnotating(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(quinoaContext);
        // The flag passed here is false, unlike the true passed for config downloading.
        periodicServiceScheduler.triggerInstantVisitAnnotating(false);
    }

    /**
     * Trigger an immediate (one-off) Uploading attempt of events.
     *
     * @param context application context
     */
    public static void triggerInstantEventUploading(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(quinoaContext);
        // Argument order matters: false then true; swapping them changes which option is enabled.
        periodicServiceScheduler.triggerInstantEventUploading(false, true);
    }

    /**
     * Trigger an immediate (one-off) heartbeat.
     *
     * @param context application context
     */
    public static void triggerInstantHeartbeat(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        PeriodicServiceScheduler periodicServiceScheduler = createPeriodicServiceScheduler(quinoaContext);
        periodicServiceScheduler.triggerInstantHeartbeat();
    }

    /**
     * Delegates entirely to Sense360Testing; the visit and home coordinates are forwarded in the
     * same order.
     */
    public static void triggerInstantPersonalizedPlacesIdentifier(Context context, double visitLatitude, double visitLongitude, double homeLatitude, double homeLongitude) {
        Sense360Testing.verifyPersonalizedPlacesIdentification(context, visitLatitude, visitLongitude, homeLatitude, homeLongitude);
    }

    /**
     * Attempts to update a VisitEvent.
     *
     * @param context    application context
     * @param visitEvent event to update
     * @return true if event was updated, false otherwise
     */
    public static boolean updateVisitEvent(Context context, VisitEvent visitEvent) {
        return new VisitEventsManager(context).updateVisitEvent(visitEvent);
    }
}
