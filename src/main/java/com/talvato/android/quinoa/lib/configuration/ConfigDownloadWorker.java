/*
 * WorkManager worker that decides whether a config download is due, builds the object graph a
 * download needs, and runs it through ConfigDownloadTask. A run goes ahead when the input data
 * asks for verification or names a testing feature with a positive id. Otherwise runs are
 * throttled to one per five minutes, using a timestamp kept in this worker's own shared
 * preferences store. When it runs, it stamps that timestamp first, then passes the testing feature
 * and device-info flag from the input data to the task. The task's success flag becomes the work
 * result, and a skipped run counts as success.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.EventTriggerByIntervalController;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.surveys.NotificationPrefsManager;
import com.talvato.android.quinoa.lib.surveys.NotificationSender;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventsManager;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * A time and interval based worker to handle the downloading of the latest config.
 * Supports immediate triggering if an external testing feature is specified
 */
@SuppressWarnings("WeakerAccess")
public class ConfigDownloadWorker extends BaseSynchronousWorker {

    public static final String TAG = "ConfigDownloadWorker";
    /**
     * Five minutes. Scheduled runs closer together than this are skipped by shouldExecuteWork.
     */
    public static final long MIN_EXECUTION_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    /**
     * Preferences file that holds only the last execution timestamp read and written by this
     * worker.
     */
    private static final String STORE_NAME = "sense360_config_download_store";
    private static final String LAST_EXECUTION_KEY = "last_execution_key";

    public ConfigDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * @return Whether this is a config download request from the verification app
     */
    private boolean isVerification() {
        // An absent flag reads as false.
        Data inputData = workerParameters.getInputData();
        return inputData != null
                && inputData.getBoolean("data_collection_verification_extra", false);
    }

    /**
     * Determines whether the worker should execute work based
     * on whether its a verification request, a specified testing feature in the request
     * or if the minimum execution interval is met.
     *
     * @return true if work should be executed
     */
    private boolean shouldExecuteWork() {
        boolean isVerification = isVerification();
        Data inputData = getInputData();
        TestingFeatureType testingFeatureType =
                TestingFeatureType.fromId(inputData.getInt("extra_testing_feature", 0));
        // A testing feature bypasses throttling only when fromId returns a non-null type with a
        // positive id. A verification request bypasses it on its own.
        if (isVerification || (testingFeatureType != null && testingFeatureType.getId() > 0)) {
            // Tracing is turned on for verification runs and off for testing-feature-only runs.
            // work() sets it again afterwards from the testing feature.
            Tracer.setEnabled(isVerification);
            return true;
        }
        // A missing value reads as 0, so the first run is due because the current time minus 0 far
        // exceeds five minutes.
        long lastExecution =
                getQuinoaContext().getSharedPreferences(STORE_NAME)
                        .getLong(LAST_EXECUTION_KEY, 0);
        // The comparison is strictly greater, so exactly 300000 ms after the last run is still
        // skipped. Example: last run at 1,000,000 and now 1,300,001 gives 300,001 > 300,000, so
        // the run goes ahead. A clock set backwards gives a negative difference and skips.
        return (System.currentTimeMillis() - lastExecution) > MIN_EXECUTION_INTERVAL_MS;
    }

    /**
     * @return an instance of the class that downloads the Sense360 config
     */
    @VisibleForTesting
    ConfigDownloadTask getConfigDownloadTask() {
        // Builds a fresh object graph on every call; nothing is cached between runs.
        QuinoaContext quinoaContext = getQuinoaContext();
        TimeHelper timeHelper = new TimeHelper();
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ScheduledServiceManager scheduledServiceManager =
                new ScheduledServiceManager(quinoaContext, timeHelper);
        // The scheduler gets its own SurveyNotificationManager and SurveyValidator, separate from
        // the instances created below.
        PeriodicServiceScheduler periodicServiceScheduler =
                PeriodicServiceSchedulerBuilder.build(
                        quinoaContext, scheduledServiceManager,
                        new SurveyNotificationManager(quinoaContext, new SurveyValidator()));

        SurveyValidator surveyValidator = new SurveyValidator();
        NotificationPrefsManager notificationPrefsManager =
                new NotificationPrefsManager(quinoaContext);
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationChannelCreator notificationChannelCreator =
                new NotificationChannelCreator(notificationManager);

        NotificationSender notificationSender =
                new NotificationSender(quinoaContext,
                        ConfigProvider.INSTANCE, notificationManager,
                        notificationPrefsManager, notificationChannelCreator, sdkManager);

        SurveyNotificationEventsManager surveyNotificationEventsManager =
                new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());



        // Creates the files directory if it is missing, because the controller is given it as the
        // folder for sense-config.json. mkdir creates only the last path level.
        File file = new File(quinoaContext.getFilesDirectoryPath());
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }

        // The downloader gets its own SdkManager, not the one shared by the notification sender
        // and the controller.
        ConfigDownloader configDownloader =
                new ConfigDownloader(
                        quinoaContext,
                        new SdkManager(quinoaContext));

        EventTriggerByIntervalController eventTriggerByIntervalController =
                new EventTriggerByIntervalController(quinoaContext, timeHelper);

        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        SurveyNotificationManager surveyNotificationManager =
                new SurveyNotificationManager(quinoaContext, surveyValidator);
        NotificationHelper notificationHelper =
                new NotificationHelper(quinoaContext, notificationSender,
                        surveyNotificationEventsManager, surveyValidator);

        // Receives the notification, scheduling and config-provider pieces together with the
        // directory above, the name sense-config.json and a ConfigFileWriter.
        ConfigDownloaderController configDownloaderController =
                new ConfigDownloaderController(quinoaContext, notificationHelper,
                        sdkManager,
                        periodicServiceScheduler,
                        ConfigProvider.INSTANCE,
                        surveyNotificationManager,
                        file,
                        "sense-config.json",
                        new ConfigFileWriter(),
                        new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE)
                );

        return new ConfigDownloadTask(
                quinoaContext,
                scheduledServiceManager,
                userDataManager,
                configDownloader,
                eventTriggerByIntervalController,
                configDownloaderController
        );
    }

    @VisibleForTesting
    protected void setLastExecutionTime(long timestamp) {
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so the next shouldExecuteWork read sees the new value.
        SharedPreferences preferences = getQuinoaContext().getSharedPreferences(STORE_NAME);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_EXECUTION_KEY, timestamp);
        editor.apply();
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        // Starts true so that a throttled skip reports success rather than failure.
        boolean success = true;

        if (shouldExecuteWork()) {
            logInterval(EventTypes.INTERVAL_CONFIG_DOWNLOAD_WORKER, ConfigDownloadWorker.class.getSimpleName(), "doWork");
            // Stamped before the download, so a failing or slow download still counts toward the
            // five-minute throttle.
            setLastExecutionTime(System.currentTimeMillis());
            TestingFeatureType testingFeatureType = TestingFeatureType.fromId(workerParams.getInputData().getInt("extra_testing_feature", 0));
            // Tracing is enabled for any recognised testing feature and disabled otherwise,
            // replacing the value set in shouldExecuteWork.
            Tracer.setEnabled(testingFeatureType != null);
            // An absent key reads as false, which gives a plain config download.
            boolean logDeviceInfoAndCheckSdkState =
                    workerParams.getInputData().getBoolean("LogDeviceInfoAndCheckSdkState", false);
            success = getConfigDownloadTask().doJob(testingFeatureType, logDeviceInfoAndCheckSdkState);
        } else {
            tracer.trace("Skipping ConfigDownloadWorker work, minimum execution interval is set to " + MIN_EXECUTION_INTERVAL_MS + " ms");
        }

        // A failed download returns failure rather than retry, so WorkManager does not rerun this
        // request by itself.
        return success ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
    }
}
