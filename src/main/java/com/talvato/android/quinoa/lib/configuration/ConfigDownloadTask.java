/*
 * Runs one config download for the worker. It records the run time for plain scheduled runs, then
 * hands the user id, testing feature id and device-info flag to ConfigDownloaderController. It
 * broadcasts the outcome to ConfigDownloadedReceiver whether the download succeeded or failed.
 * After a successful device-info run with no testing feature, it marks that interval event as
 * triggered. All collaborators come in through the package-private constructor.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.EventTriggerByIntervalController;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class ConfigDownloadTask {

    private static final Tracer TRACER = new Tracer(ConfigDownloadTask.class.getSimpleName());
    private final ScheduledServiceManager scheduledServiceManager;
    private final UserDataManager userDataManager;
    private final ConfigDownloader configDownloader;
    private final EventTriggerByIntervalController eventTriggerByIntervalController;
    private final QuinoaContext quinoaContext;
    private final ConfigDownloaderController configDownloaderController;

    ConfigDownloadTask(QuinoaContext quinoaContext,
                              ScheduledServiceManager scheduledServiceManager,
                              UserDataManager userDataManager,
                              ConfigDownloader configDownloader,
                              EventTriggerByIntervalController eventTriggerByIntervalController,
                              ConfigDownloaderController configDownloaderController) {
        this.scheduledServiceManager = scheduledServiceManager;
        this.userDataManager = userDataManager;
        this.configDownloader = configDownloader;
        this.eventTriggerByIntervalController = eventTriggerByIntervalController;
        this.quinoaContext = quinoaContext;
        this.configDownloaderController = configDownloaderController;
    }

    /**
     * Explicit intent addressed to ConfigDownloadedReceiver. The testing feature extra is added
     * only when present, because the receiver runs testing follow-ups only when that key exists.
     */
    private void notifyDownloadCompleted(TestingFeatureType testingFeatureType, boolean wasSuccessful) {
        Context context = quinoaContext.getContext();
        Intent intent = new Intent(context, ConfigDownloadedReceiver.class);
        intent.putExtra(ConfigDownloadedReceiver.EXTRA_SUCCESS, wasSuccessful);

        if (testingFeatureType != null) {
            intent.putExtra("extra_testing_feature", testingFeatureType);
        }
        context.sendBroadcast(intent);
    }

    public boolean doJob(TestingFeatureType testingFeatureType, boolean logDeviceInfoAndCheckSdkState) {
        TRACER.trace(logDeviceInfoAndCheckSdkState ? "Starting Logging Device Info" : "Starting Downloading Config");
        if (shouldLogExecutionTime(testingFeatureType, logDeviceInfoAndCheckSdkState)) {
            scheduledServiceManager.saveLastExecutionTime(ConfigDownloadWorker.TAG);
        }
        // 0 stands for no testing feature, matching ConfigDownloadRequest.hasTestingFeature.
        int testingFeatureId = testingFeatureType != null ? testingFeatureType.getId() : 0;

        boolean success = configDownloaderController.download(userDataManager.getUserId(),
                testingFeatureId, configDownloader, logDeviceInfoAndCheckSdkState);

        // Sent on failure too, so the receiver can show failure notifications for testing
        // features.
        notifyDownloadCompleted(testingFeatureType, success);

        // Only successful, non-testing device-info runs mark the event. A failed run leaves it
        // untriggered.
        if (testingFeatureType == null && logDeviceInfoAndCheckSdkState && success) {
            eventTriggerByIntervalController.setTriggered("LogDeviceInfoAndCheckSdkState");
        }

        return success;
    }

    /**
     * True only for a plain scheduled download. Example: a null feature with the flag false gives
     * true; a feature present or the flag true gives false.
     */
    private boolean shouldLogExecutionTime(TestingFeatureType testingFeatureType,
                                           boolean logDeviceInfoAndCheckSdkState) {
        return testingFeatureType == null && !logDeviceInfoAndCheckSdkState;
    }
}
