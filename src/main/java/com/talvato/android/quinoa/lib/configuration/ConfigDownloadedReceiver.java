/*
 * Broadcast receiver that acts after ConfigDownloadTask finishes a download. It always asks
 * ConfigProvider to refresh its config. Only when the intent carries a testing feature does it run
 * that feature's follow-up. For a survey test it schedules the new-notification checker alarm, or
 * shows a failure notification. For data collection verification it starts location pulling, or
 * shows a failure notification.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerification;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerificationBuilder;
import com.talvato.android.quinoa.lib.testing.SurveyNotificationTesting;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;

/**
 * Receiver for action which happen after the config is downloaded
 */
public class ConfigDownloadedReceiver extends BaseReceiver {

    /**
     * Boolean extra set by ConfigDownloadTask. When missing it reads as false, which is treated as
     * failure.
     */
    public static final String EXTRA_SUCCESS = "extra_success";
    private static final String TAG = "ConfigDownloadedReceiver";

    public ConfigDownloadedReceiver() {
        super(TAG);
    }

    private void postConfigDownloadAction(QuinoaContext quinoaContext,
                                          TestingFeatureType testingFeatureType, boolean success) {
        // Each feature has separate success and failure branches. Any other feature type only logs
        // a warning.
        switch (testingFeatureType) {
            case SURVEY:
                // Built on every call through the package-private factory below, which tests can
                // override.
                SurveyNotificationTesting surveyNotificationTesting =
                        getSurveyNotificationTesting(quinoaContext);

                if (success) {
                    surveyNotificationTesting.scheduleNewNotificationCheckerAlarm();
                } else {
                    surveyNotificationTesting.showConfigDownloadFailedNotification();
                }
                break;
            case DATA_COLLECTION:
                DataCollectionVerification dataCollectionVerification =
                        getDataCollectionVerification(quinoaContext);
                if (success) {
                    dataCollectionVerification.triggerLocationPulling();
                } else {
                    dataCollectionVerification.showNotification(
                            "Failed to download config", false);
                }
                break;
            default:
                tracer.traceWarning("Undefined testing feature: " + testingFeatureType);
        }
    }

    @VisibleForTesting
    DataCollectionVerification getDataCollectionVerification(QuinoaContext quinoaContext) {
        return DataCollectionVerificationBuilder.build(quinoaContext);
    }

    @VisibleForTesting
    SurveyNotificationTesting getSurveyNotificationTesting(QuinoaContext quinoaContext) {
        PeriodicServiceScheduler periodicServiceScheduler =
                PeriodicServiceSchedulerBuilder.build(quinoaContext);
        return new SurveyNotificationTesting(quinoaContext, periodicServiceScheduler);
    }

    @Override
    public void receive(Context context, @NonNull Intent intent) {
        QuinoaContext quinoaContext = getQuinoaContext();
        boolean success = intent.getBooleanExtra(EXTRA_SUCCESS, false);

        // Refreshes on success and failure alike, before any testing follow-up runs.
        ConfigProvider.INSTANCE.refreshConfig();

        tracer.trace("Config downloading completed with success: " + success);

        // Plain scheduled downloads carry no testing feature extra, so they stop after the
        // refresh.
        if (intent.hasExtra("extra_testing_feature")) {
            // The cast is needed because the extra travels as a Serializable, as
            // ConfigDownloadTask put it.
            TestingFeatureType testingFeatureType =
                    (TestingFeatureType) intent.getSerializableExtra(
                            "extra_testing_feature");
            postConfigDownloadAction(quinoaContext, testingFeatureType, success);
        }
    }
}
