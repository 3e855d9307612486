/*
 * Builds background job requests and hands them to SenseWorkScheduler, as recurring work through
 * the private enable methods or as one-off work through the trigger methods. Each request is keyed
 * by a worker tag, and cancelling by tag relies on the same tag being used when scheduling. The
 * schedule methods read the persisted interval from ConfigProvider and fall back to the class
 * defaults. updateAlarm and updateAlarms compare intervals in an incoming SensorConfigSettings
 * with the persisted ones and reschedule, with the update flag set, only the jobs whose interval
 * changed. The four injected collaborators are the only state, and they are shared by every
 * method.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigUpdate;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingWorker;
import com.talvato.android.quinoa.lib.events.uploader.EventUploadingWorker;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesIdentifierWorker;
import com.talvato.android.quinoa.lib.surveys.NotificationEventUploaderWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityNotificationRefresherWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.visit.charging_detector.DeviceChargingDetectorWorker;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorWorker;
import com.talvato.android.quinoa.lib.visitannotator.VisitAnnotatorWorker;

/**
 * Scheduler of periodic and one-time background jobs.
 */
public class PeriodicServiceScheduler {

    /**
     * Used only by updateAlarm, to log interval changes and unknown config types.
     */
    private static final Tracer TRACER = new Tracer(PeriodicServiceScheduler.class.getSimpleName());

    /**
     * The default interval for event uploading.
     */
    static final long DEFAULT_EVENT_UPLOAD_INTERVAL_S = 28800L; // 8 hours

    /**
     * The default interval for config downloading.
     */
    static final long DEFAULT_CONFIG_UPDATE_INTERVAL_S = 43200L; // 12 hours

    /**
     * The default interval for home determination.
     */
    static final long DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_S = 86400L; // 24 hours

    /**
     * Marker value for an interval that is not available.
     */
    static final long UNAVAILABLE_INTERVAL = -1;

    /**
     * The default interval for notification availability checking.
     */
    static final long DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_S = 900L; // 15 minutes

    /**
     * The default interval for config Error Uploading.
     */
    static final long DEFAULT_ERROR_UPLOAD_INTERVAL_S = 86400L; // 24 hours

    /**
     * The default interval for Visit Annotating.
     */
    static final long DEFAULT_VISIT_ANNOTATION_INTERVAL_S = 28800L; // 8 hours

    /**
     * Heartbeat interval in seconds; getDefaultInterval returns it for HEARTBEAT, and
     * scheduleHeartbeat uses it as the fallback.
     */
    static final long DEFAULT_HEARTBEAT_INTERVAL_SECS = 3600L; // 1 hour

    /**
     * Returned by getDefaultInterval for NOTIFICATION, so that type's default is this upload
     * interval and not the 15-minute availability one.
     */
    static final long DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS = 172800L; // 2 days

    /**
     * Fixed interval, not read from config, so updateAlarm never changes the charging detector
     * schedule.
     */
    static final long DEVICE_CHARGING_CHECKER_INTERVAL_SECS = 3600L; // 1 hour

    /**
     * Fixed interval for the foreground service detector; like the charging one, no config key
     * overrides it.
     */
    static final long FOREGROUND_SERVICE_CHECKER_INTERVAL_SECS = 3600L; // 1 hour

    /**
     * Expressed in hours, not seconds; callers convert it with TimeConstants.HOUR.asSeconds before
     * scheduling, e.g. 48 hours becomes the refresher interval.
     */
    public static final int DEFAULT_REFRESH_INTERVAL_HOURS = 2 * 24; // 2 days

    /**
     * Declared as an int in seconds; it is widened to long when passed to
     * enableLocationPermissionCheck.
     */
    public static final int DEFAULT_LOCATION_PERMISSION_CHECK_INTERVAL = 86400; // 24 hours

    /**
     * Used only by cancelAll, to clear its stored info after workers are cancelled.
     */
    private final ScheduledServiceManager scheduledServiceManager;
    /**
     * Supplies the survey notification interval through getInterval(default), which decides
     * whether the availability refresher runs at all.
     */
    private final SurveyNotificationManager notificationManager;
    /**
     * Source of both persisted values (getCurrentInterval) and values inside an incoming
     * SensorConfigSettings (getNewInterval).
     */
    private final ConfigProvider configProvider;
    /**
     * Every schedule and cancel call goes through this, keyed by the worker tag in each
     * SenseWorkRequest.
     */
    private final SenseWorkScheduler senseWorkScheduler;

    public PeriodicServiceScheduler(ScheduledServiceManager scheduledServiceManager, SurveyNotificationManager surveyNotificationManager, ConfigProvider configProvider, SenseWorkScheduler senseWorkScheduler) {
        this.scheduledServiceManager = scheduledServiceManager;
        this.notificationManager = surveyNotificationManager;
        this.configProvider = configProvider;
        this.senseWorkScheduler = senseWorkScheduler;
    }

    /**
     * Cancels by tag each worker listed below; a tag here must equal the one used when scheduling,
     * which is why the event uploader's literal string matches the one in enableEventUploading and
     * triggerInstantEventUploading.
     */
    private void cancelAllWorkers(){
        for (String uniqueWorkTag : new String[]{
                "EventUploadingWorker",
                PersonalizedPlacesIdentifierWorker.TAG,
                HeartbeatWorker.TAG,
                ForegroundServiceDetectorWorker.TAG,
                DeviceChargingDetectorWorker.TAG,
                ConfigDownloadWorker.TAG,
                ErrorUploadingWorker.TAG,
                VisitAnnotatorWorker.TAG,
                NotificationEventUploaderWorker.TAG,
                SurveyAvailabilityNotificationRefresherWorker.TAG}){

            // Periodic and one-time requests for a job share a tag, so one cancel call per tag
            // reaches both kinds that the scheduler tracks under that tag.
            senseWorkScheduler.cancelWorkByTag(uniqueWorkTag);
        }
    }

    /**
     * Shared by scheduleConfigDownloading (flag false) and updateAlarm (flag true on an interval
     * change); the flag is passed unchanged into the request, and the job waits for a network
     * connection.
     */
    private void enableConfigDownloading(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                ConfigDownloadWorker.TAG,
                intervalSeconds,
                ConfigDownloadWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * The charging constraint means the worker runs only while the device is charging, at the
     * fixed hourly interval.
     */
    private void enableDeviceChargingDetector(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                DeviceChargingDetectorWorker.TAG,
                intervalSeconds,
                DeviceChargingDetectorWorker.class,
                new Constraints.Builder()
                        .setRequiresCharging(true)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Same pattern as config downloading: network required, no input data, flag true only from
     * updateAlarm.
     */
    private void enableErrorUploading(long interval, boolean shouldUpdate) {

        SenseWorkRequest workRequest = new SenseWorkRequest(
                ErrorUploadingWorker.TAG,
                interval,
                ErrorUploadingWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * The tag is a string literal rather than a worker constant; cancelAllWorkers and
     * triggerInstantEventUploading repeat the same literal, so all three must stay identical.
     */
    private void enableEventUploading(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                "EventUploadingWorker",
                intervalSeconds,
                EventUploadingWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Constraints.NONE lets the detector run without network or charging.
     */
    private void enableForegroundServiceDetector(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                ForegroundServiceDetectorWorker.TAG,
                intervalSeconds,
                ForegroundServiceDetectorWorker.class,
                Constraints.NONE,
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * No constraints, so heartbeats are not held back by connectivity; the interval comes from
     * config or from updateAlarm.
     */
    private void enableHeartbeat(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                HeartbeatWorker.TAG,
                intervalSeconds,
                HeartbeatWorker.class,
                Constraints.NONE,
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Needs a network connection; the interval is the fixed daily constant, since no config type
     * maps to this job.
     */
    private void enableLocationPermissionCheck(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                LocationPermissionCheckerWorker.TAG,
                intervalSeconds,
                LocationPermissionCheckerWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Uploads notification events; the interval comes from the surveyEventUploadIntervalS key, not
     * from the generic interval key.
     */
    private void enableNotificationUploading(long intervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                NotificationEventUploaderWorker.TAG,
                intervalSeconds,
                NotificationEventUploaderWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * The interval parameter is in seconds like the others; only scheduling differs, through the
     * HOME_DETERMINATION config type.
     */
    private void enablePersonalizedPlacesIdentifier(long identifyIntervalSeconds,
                                                    boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                PersonalizedPlacesIdentifierWorker.TAG,
                identifyIntervalSeconds,
                PersonalizedPlacesIdentifierWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Network-bound periodic visit annotation; the interval comes from VISIT_ANNOTATION config or
     * from updateAlarm.
     */
    private void enableVisitAnnotating(long identifyIntervalSeconds, boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                VisitAnnotatorWorker.TAG,
                identifyIntervalSeconds,
                VisitAnnotatorWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Gets the default interval for a unit type.
     *
     * @param generalConfigType The general config type.
     * @return the default interval for a unit type.
     */
    private long getDefaultInterval(GeneralConfigType generalConfigType) {
        // updateAlarm uses the result both as the fallback for the persisted lookup and as a
        // filter: a type not listed here returns UNAVAILABLE_INTERVAL and is skipped entirely.
        switch (generalConfigType) {

            case CONFIGURATION:
                return DEFAULT_CONFIG_UPDATE_INTERVAL_S;

            case EVENT_UPLOAD:
                return DEFAULT_EVENT_UPLOAD_INTERVAL_S;

            case HEARTBEAT:
                return DEFAULT_HEARTBEAT_INTERVAL_SECS;

            case NOTIFICATION:
                return DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS;

            case HOME_DETERMINATION:
                return DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_S;

            case ERROR_UPLOADING:
                return DEFAULT_ERROR_UPLOAD_INTERVAL_S;

            case VISIT_ANNOTATION:
                return DEFAULT_VISIT_ANNOTATION_INTERVAL_S;

            default:
                return UNAVAILABLE_INTERVAL;
        }
    }

    /**
     * Gets the persisted current interval for upload and config polling jobs.
     *
     * @param uploadUnitType The unit's type.
     * @param defaultInterval The default interval.
     * @return the current interval that the unit type should be performed.
     */
    private long getCurrentInterval(GeneralConfigType uploadUnitType, long defaultInterval) {
        // Looks up the "interval" key under the given type and returns the default when nothing is
        // persisted, e.g. EVENT_UPLOAD with nothing stored gives 28800.
        return configProvider.getGeneralConfigValue(uploadUnitType, "interval", defaultInterval).longValue();
    }

    /**
     * Gets the persisted current interval for notification events job.
     *
     * @param defaultInterval The default interval.
     * @return the current interval that the unit type should be performed.
     */
    private long getCurrentNotificationEventUploadInterval(long defaultInterval) {
        // Notification event uploads use their own key under NOTIFICATION, so they do not share
        // the generic "interval" value.
        return configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "surveyEventUploadIntervalS", defaultInterval).longValue();
    }

    /**
     * Gets the new interval for a unit type from the given sensor config settings.
     *
     * @param sensorConfigSettings The container for sensor config settings.
     * @return the new interval, or {@link #UNAVAILABLE_INTERVAL} if not set.
     */
    private long getNewInterval(@NonNull SensorConfigSettings sensorConfigSettings, GeneralConfigType generalConfigType) {
        // Reads from the incoming settings rather than persisted config; the fallback -1L equals
        // UNAVAILABLE_INTERVAL, so a missing key makes updateAlarm leave the job alone.
        return configProvider.getGeneralConfigValue(sensorConfigSettings, generalConfigType, "interval", -1L).longValue();
    }

    /**
     * Gets the new notification events upload interval from the given sensor config settings.
     *
     * @param sensorConfigSettings The container for sensor config settings.
     * @return the new interval, or {@link #UNAVAILABLE_INTERVAL} if not set.
     */
    private long getNewNotificationEventUploadInterval(@NonNull SensorConfigSettings sensorConfigSettings) {
        // Same sentinel rule as getNewInterval, applied to the notification upload key.
        return configProvider.getGeneralConfigValue(sensorConfigSettings, GeneralConfigType.NOTIFICATION, "surveyEventUploadIntervalS", -1L).longValue();
    }

    /**
     * Cancels all of the jobs that were set
     */
    public void cancelAll() {
        // Workers are cancelled first, then the manager's stored info is cleared.
        cancelAllWorkers();
        scheduledServiceManager.clearAllInfo();
    }

    /**
     * Cancels the notification availability refresher
     */
    public void cancelNotificationAvailabilityRefresher() {
        // Cancels by tag, so it also reaches a one-time check started by
        // triggerInstantNotificationAvailabilityChecking, which uses the same tag.
        senseWorkScheduler.cancelWorkByTag(SurveyAvailabilityNotificationRefresherWorker.TAG);
    }

    /**
     * Enables all of the jobs.
     */
    public void enableAll() {
        // Each call passes the update flag as false; the availability refresher may schedule
        // nothing if no survey interval is set.
        scheduleHeartbeat();
        scheduleVisitAnnotating();
        scheduleEventUploading();
        scheduleConfigDownloading();
        scheduleErrorUploading();
        schedulePersonalizedPlacesIdentification();
        scheduleNotificationAvailabilityRefresher();
        scheduleNotificationUploading();
        scheduleForegroundServiceDetector();
        scheduleChargingDetector();
        scheduleLocationPermissionCheck();
    }

    /**
     * Public because updateAlarms and scheduleNotificationAvailabilityRefresher both feed it an
     * interval already converted to seconds.
     */
    public void enableNotificationAvailabilityRefresher(long checkIntervalSeconds,
                                                        boolean shouldUpdate) {
        SenseWorkRequest workRequest = new SenseWorkRequest(
                SurveyAvailabilityNotificationRefresherWorker.TAG,
                checkIntervalSeconds,
                SurveyAvailabilityNotificationRefresherWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY,
                shouldUpdate);
        senseWorkScheduler.schedulePeriodicWork(workRequest);
    }

    /**
     * Gets whether the notification refresh interval has been set
     *
     * @return true if the notification refresh interval has been set, false otherwise
     */
    public boolean isNotificationRefreshIntervalSet() {
        // Uses -1 as an int sentinel, so any stored value other than -1, including 0, counts as
        // set.
        return -1 != configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "refreshIntervalHours", -1).intValue();
    }

    /**
     * Gets whether the notification survey interval has been set
     *
     * @return true if the notification survey interval has been set, false otherwise
     */
    public boolean isNotificationSettingsIntervalSet() {
        // Passes the sentinel as the default, so the result is true only when the notification
        // manager holds an interval different from -1.
        return UNAVAILABLE_INTERVAL != notificationManager.getInterval(UNAVAILABLE_INTERVAL);
    }

    /**
     * Schedules the device charging detector.
     */
    public void scheduleChargingDetector() {
        // Always schedules with the constant interval and no update flag.
        enableDeviceChargingDetector(DEVICE_CHARGING_CHECKER_INTERVAL_SECS, false);
    }

    public void scheduleConfigDownloading() {
        // The persisted CONFIGURATION interval, or 12 hours when none is stored.
        enableConfigDownloading(getCurrentInterval(GeneralConfigType.CONFIGURATION,
                DEFAULT_CONFIG_UPDATE_INTERVAL_S), false);
    }

    public void scheduleErrorUploading() {
        enableErrorUploading(getCurrentInterval(GeneralConfigType.ERROR_UPLOADING,
                DEFAULT_ERROR_UPLOAD_INTERVAL_S), false);
    }

    /**
     * Schedules periodic event uploading with the current interval.
     */
    public void scheduleEventUploading() {
        // Falls back to the 8-hour default when no EVENT_UPLOAD interval is persisted.
        long nextInterval = getCurrentInterval(GeneralConfigType.EVENT_UPLOAD, DEFAULT_EVENT_UPLOAD_INTERVAL_S);
        enableEventUploading(nextInterval, false);
    }

    public void scheduleForegroundServiceDetector() {
        // Fixed interval, no config lookup.
        enableForegroundServiceDetector(FOREGROUND_SERVICE_CHECKER_INTERVAL_SECS, false);
    }

    public void scheduleHeartbeat() {
        // The persisted HEARTBEAT interval, or 1 hour.
        enableHeartbeat(getCurrentInterval(GeneralConfigType.HEARTBEAT, DEFAULT_HEARTBEAT_INTERVAL_SECS), false);
    }

    public void scheduleLocationPermissionCheck() {
        // Fixed daily interval; the int constant widens to long.
        enableLocationPermissionCheck(DEFAULT_LOCATION_PERMISSION_CHECK_INTERVAL, false);
    }

    public void scheduleNotificationAvailabilityRefresher() {
        // The interval is chosen first but used only if the survey notification interval check at
        // the end passes.
        long refreshIntervalSecs;
        // A stored refresh value in hours wins, e.g. 6 stored gives 6 hours converted to seconds
        // by asSeconds.
        if (isNotificationRefreshIntervalSet()) {
            int refreshIntervalHours = configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "refreshIntervalHours", DEFAULT_REFRESH_INTERVAL_HOURS).intValue();
            refreshIntervalSecs = TimeConstants.HOUR.asSeconds(refreshIntervalHours);
        } else {
            // Without a stored refresh value, the notification manager's interval in seconds is
            // used, with 900 as its fallback.
            refreshIntervalSecs = notificationManager.getInterval(DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_S);
        }

        // Without a survey notification interval nothing is scheduled; unlike updateAlarms, this
        // method does not cancel an existing refresher.
        if (isNotificationSettingsIntervalSet()) {
            enableNotificationAvailabilityRefresher(refreshIntervalSecs, false);
        }
    }

    public void scheduleNotificationUploading() {
        // The persisted surveyEventUploadIntervalS value, or 2 days.
        enableNotificationUploading(getCurrentNotificationEventUploadInterval(
                DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS), false);
    }

    /**
     * This schedules job for home determination.
     */
    public void schedulePersonalizedPlacesIdentification() {
        // The persisted HOME_DETERMINATION interval, or 24 hours.
        enablePersonalizedPlacesIdentifier(getCurrentInterval(GeneralConfigType.HOME_DETERMINATION,
                DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_S), false);
    }

    public void scheduleVisitAnnotating() {
        // The persisted VISIT_ANNOTATION interval, or 8 hours.
        enableVisitAnnotating(getCurrentInterval(GeneralConfigType.VISIT_ANNOTATION,
                DEFAULT_VISIT_ANNOTATION_INTERVAL_S), false);
    }

    /**
     * Schedules instant config update.
     *
     * @param dataCollectionVerification whether this is for data collection verification.
     * @param testingFeatureType is in case of testing (optional)
     */
    public void triggerInstantConfigDownloading(boolean dataCollectionVerification,
                                                TestingFeatureType testingFeatureType) {

        // The verification flag is always written, true or false, unlike the event and visit
        // triggers, which write it only when true.
        Data.Builder dataToPass = new Data.Builder()
                .putBoolean("data_collection_verification_extra", dataCollectionVerification);

        // A null testing feature leaves the key out of the input data entirely, rather than
        // writing a placeholder id.
        if(testingFeatureType != null) {
            dataToPass.putInt("extra_testing_feature", testingFeatureType.getId());
        }

        // Interval 0 because this is one-time work; it reuses the periodic config download tag, so
        // cancelling that tag also cancels this request.
        SenseWorkRequest workRequest = new SenseWorkRequest(
                ConfigDownloadWorker.TAG,
                0L,
                ConfigDownloadWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                dataToPass.build(),
                false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    /**
     * Schedules instant event upload.
     *
     * @param dataCollectionVerification whether this is for data collection verification.
     * @param dataCollectionForceUpload whether the upload should be forced.
     */
    public void triggerInstantEventUploading(boolean dataCollectionVerification,
                                             boolean dataCollectionForceUpload) {

        // Each flag is added only when true, so a false flag leaves its key absent from the data.
        Data.Builder dataToPass = new Data.Builder();
        if (dataCollectionVerification) {
            dataToPass.putBoolean("data_collection_verification_extra", true);
        }

        if (dataCollectionForceUpload) {
            dataToPass.putBoolean("data_collection_force_upload_extra", true);
        }

        SenseWorkRequest workRequest = new SenseWorkRequest(
                "EventUploadingWorker",
                0L,
                EventUploadingWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                dataToPass.build(), false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    /**
     * Schedules instant heartbeat.
     */
    public void triggerInstantHeartbeat() {

        // No constraints and no input; same tag as the periodic heartbeat.
        SenseWorkRequest workRequest = new SenseWorkRequest(
                HeartbeatWorker.TAG,
                0L,
                HeartbeatWorker.class,
                Constraints.NONE,
                Data.EMPTY,
                false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    public void triggerInstantNotificationAvailabilityChecking() {
        // Shares the refresher tag, so cancelNotificationAvailabilityRefresher also removes it.
        SenseWorkRequest workRequest = new SenseWorkRequest(
                SurveyAvailabilityNotificationRefresherWorker.TAG,
                0L,
                SurveyAvailabilityNotificationRefresherWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                Data.EMPTY, false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    /**
     * Schedules instant home identification.
     *
     * @param dataCollectionVerification whether this is for data collection verification.
     * @param homeDetermination whether this is for home determination.
     * @param homeLatitude home latitude
     * @param homeLongitude home longitude
     * @param workLatitude work latitude
     * @param workLongitude work longitude
     */
    public void triggerInstantPersonalizedPlacesIdentification(boolean dataCollectionVerification,
                                                               boolean homeDetermination,
                                                               double homeLatitude,
                                                               double homeLongitude,
                                                               double workLatitude,
                                                               double workLongitude) {

        // All four coordinates are always written, whatever the flags.
        Data.Builder dataToPass = new Data.Builder()
                .putDouble("extra_home_latitude", homeLatitude)
                .putDouble("extra_home_longitude", homeLongitude)
                .putDouble("extra_work_latitude", workLatitude)
                .putDouble("extra_work_longitude", workLongitude);

        // Either flag sets the same verification key; homeDetermination has no key of its own,
        // e.g. (false, true) yields data_collection_verification_extra = true.
        if (dataCollectionVerification || homeDetermination) {
            dataToPass.putBoolean("data_collection_verification_extra", true);
        }

        // One-time request under the periodic identifier's tag, network required.
        SenseWorkRequest workRequest = new SenseWorkRequest(
                PersonalizedPlacesIdentifierWorker.TAG,
                0L,
                PersonalizedPlacesIdentifierWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                dataToPass.build(),
                false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    public void triggerInstantVisitAnnotating(boolean dataCollectionVerification) {

        // The flag key is added only when true.
        Data.Builder dataToPass = new Data.Builder();
        if (dataCollectionVerification) {
            dataToPass.putBoolean("data_collection_verification_extra", true);
        }

        // One-time annotation request under the periodic annotator's tag, network required.
        SenseWorkRequest workRequest = new SenseWorkRequest(
                VisitAnnotatorWorker.TAG,
                0L,
                VisitAnnotatorWorker.class,
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                dataToPass.build(), false);
        senseWorkScheduler.scheduleOneTimeWork(workRequest);
    }

    /**
     * Updates the alarms with new interval values.
     * If the default interval value is unavailable, the alarm is not affected.
     * If the new value is the same as the current value, the alarm is left alone.
     *
     * @param sensorConfigSettings The container for sensor config settings.
     * @param generalConfigTypes The general config type(s) to update.
     */
    public void updateAlarm(@NonNull SensorConfigSettings sensorConfigSettings, GeneralConfigType... generalConfigTypes) {
        // Each type is handled on its own; an empty varargs array does nothing.
        for (GeneralConfigType generalConfigType : generalConfigTypes) {
            long defaultInterval = getDefaultInterval(generalConfigType);
            // Types with no default, as decided by getDefaultInterval, are never rescheduled here.
            if (defaultInterval == UNAVAILABLE_INTERVAL) {
                continue;
            }

            // NOTIFICATION compares the survey event upload key instead of "interval" and never
            // reaches the switch below.
            if (generalConfigType.equals(GeneralConfigType.NOTIFICATION)) {
                long currentNotificationEventsUploadInterval = getCurrentNotificationEventUploadInterval(DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS);
                long newNotificationEventsUploadInterval = getNewNotificationEventUploadInterval(sensorConfigSettings);
                // Reschedules only when the new value is present and differs, e.g. persisted
                // 172800 and new 86400 reschedules, while a new value of -1 or 172800 does
                // nothing.
                if (newNotificationEventsUploadInterval != UNAVAILABLE_INTERVAL
                        && newNotificationEventsUploadInterval != currentNotificationEventsUploadInterval) {
                    TRACER.trace("Updating Notification Event Upload Interval from " + currentNotificationEventsUploadInterval + " to " + newNotificationEventsUploadInterval);
                    enableNotificationUploading(newNotificationEventsUploadInterval, true);
                }
            } else {
                long currentInterval = getCurrentInterval(generalConfigType, defaultInterval);
                long newInterval = getNewInterval(sensorConfigSettings, generalConfigType);
                // Example: current 28800 and new 14400 falls through to reschedule; a new value of
                // -1 (key absent) or 28800 continues to the next type.
                if (newInterval == UNAVAILABLE_INTERVAL || newInterval == currentInterval) {
                    continue;
                }

                TRACER.trace("Updating " + generalConfigType + " interval from " + currentInterval + " to " + newInterval);
                // Each case reschedules with the update flag true, which only this method passes.
                switch (generalConfigType) {

                    case CONFIGURATION:
                        enableConfigDownloading(newInterval, true);
                        break;

                    case EVENT_UPLOAD:
                        enableEventUploading(newInterval,true);
                        break;

                    case VISIT_ANNOTATION:
                        enableVisitAnnotating(newInterval, true);
                        break;

                    case HOME_DETERMINATION:
                        enablePersonalizedPlacesIdentifier(newInterval, true);
                        break;

                    case ERROR_UPLOADING:
                        enableErrorUploading(newInterval, true);
                        break;

                    case HEARTBEAT:
                        enableHeartbeat(newInterval, true);
                        break;

                    // The six non-notification types from getDefaultInterval all have cases, so
                    // this branch is reached only by a type given a default there without a case
                    // here; it logs and schedules nothing.
                    default:
                        TRACER.traceWarning("Undefined config type to update alarm for: " + generalConfigType);
                }
            }
        }
    }

    /**
     * Updates the alarms with new interval values.
     * If the default interval value is unavailable, the alarm is not affected.
     * If the new value is the same as the current value, the alarm is left alone.
     *
     * @param configUpdate The parsed config update.
     */
    public void updateAlarms(ConfigUpdate configUpdate) {
        // The settings object is read once and passed to updateAlarm, covering all seven types
        // that have defaults.
        SensorConfigSettings sensorConfigSettings = configUpdate.getSensorConfigSettings();
        updateAlarm(
                sensorConfigSettings,
                GeneralConfigType.CONFIGURATION,
                GeneralConfigType.EVENT_UPLOAD,
                GeneralConfigType.HOME_DETERMINATION,
                GeneralConfigType.ERROR_UPLOADING,
                GeneralConfigType.HEARTBEAT,
                GeneralConfigType.VISIT_ANNOTATION,
                GeneralConfigType.NOTIFICATION);

        SurveyNotification surveyNotification = configUpdate.getNotification();
        // The check reads persisted config, but the hours are then read from the incoming settings
        // with a 48-hour fallback, e.g. settings carrying 6 give 6 hours in seconds, and settings
        // without the key give 48 hours.
        if (isNotificationRefreshIntervalSet()) {
            int refreshIntervalHours = configProvider.getGeneralConfigValue(configUpdate.getSensorConfigSettings(), GeneralConfigType.NOTIFICATION, "refreshIntervalHours", DEFAULT_REFRESH_INTERVAL_HOURS).intValue();
            enableNotificationAvailabilityRefresher(TimeConstants.HOUR.asSeconds(refreshIntervalHours), false);
        } else if (surveyNotification != null && surveyNotification.getInterval() != null) {
            enableNotificationAvailabilityRefresher(surveyNotification.getInterval(), false);
        } else {
            // With neither source present the refresher is cancelled, so an update without
            // notification data stops it.
            cancelNotificationAvailabilityRefresher();
        }
    }
}
