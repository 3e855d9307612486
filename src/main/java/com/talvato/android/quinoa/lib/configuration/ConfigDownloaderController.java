package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.SdkStartWorker;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import java.io.File;

/**
 * Downloads a config and applies it: the remote on/off switch, the app features, the upload keys,
 * the stored sensor config, the survey notification and the job intervals.
 */
public class ConfigDownloaderController {
    private static final Tracer TRACER = new Tracer(ConfigDownloaderController.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final NotificationHelper notificationHelper;
    private final SdkManager sdkManager;
    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final ConfigProvider configProvider;
    private final SurveyNotificationManager surveyNotificationManager;
    private final File configDirectory;
    private final String configFileName;
    private final ConfigFileWriter configFileWriter;
    private final SenseWorkScheduler senseWorkScheduler;

    public ConfigDownloaderController(QuinoaContext quinoaContext, NotificationHelper notificationHelper,
                                      SdkManager sdkManager, PeriodicServiceScheduler periodicServiceScheduler,
                                      ConfigProvider configProvider, SurveyNotificationManager surveyNotificationManager,
                                      File configDirectory, String configFileName, ConfigFileWriter configFileWriter,
                                      SenseWorkScheduler senseWorkScheduler) {
        this.quinoaContext = quinoaContext;
        this.notificationHelper = notificationHelper;
        this.sdkManager = sdkManager;
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.configProvider = configProvider;
        this.surveyNotificationManager = surveyNotificationManager;
        this.configDirectory = configDirectory;
        this.configFileName = configFileName;
        this.configFileWriter = configFileWriter;
        this.senseWorkScheduler = senseWorkScheduler;
    }

    /**
     * @return true when a config was downloaded and applied
     */
    public boolean download(String userId, int testingFeatureId, ConfigDownloader configDownloader,
                            boolean logDeviceInfoAndCheckSdkState) {
        ConfigDownloadResponse response = configDownloader.download(
                new ConfigDownloadRequest(userId, testingFeatureId, logDeviceInfoAndCheckSdkState));
        if (response == null) {
            return false;
        }

        Boolean isSdkActive = response.getIsSdkActive();
        sdkManager.setSdkActive(isSdkActive);
        if (Boolean.FALSE.equals(isSdkActive)) {
            TRACER.trace("SDK deactivated remotely, stopping");
            Sense360Internal.stop(quinoaContext.getContext());
            return true;
        }

        if (response.getFeaturesConfig() != null) {
            sdkManager.removeAllAppFeatureSettings();
            for (FeatureConfig featureConfig : response.getFeaturesConfig()) {
                sdkManager.setAppFeatureSettings(featureConfig);
            }
            // Geofences the new feature settings no longer allow are removed.
            new GeofenceManager(sdkManager, quinoaContext, new GeofenceHelper(
                    LocationServices.getGeofencingClient(quinoaContext.getContext()), GeneralEventLogger.INSTANCE),
                    new GeofenceCalculator()).notifyConfigurationUpdated();
        }

        SecurityConfig securityConfig = response.getSecurityConfig();
        if (securityConfig != null) {
            sdkManager.setAWSAccessKeyId(securityConfig.getAwsAccessKeyId());
            sdkManager.setAWSSecretKeyId(securityConfig.getAwsSecretKey());
        }

        SurveyNotification notification = response.getNotification();
        SurveyNotification previous = surveyNotificationManager.loadNotification();
        surveyNotificationManager.saveNotification(notification);
        notificationHelper.removeWithdrawnNotification(previous, notification);

        if (response.getSensorConfigDownloadResponse() != null) {
            // The intervals are compared with the config still in force, so this comes before
            // the new config is stored.
            periodicServiceScheduler.updateAlarms(new ConfigUpdate(
                    SensorConfigSettings.from(response.getSensorConfigDownloadResponse()), notification));
            try {
                configFileWriter.write(new File(configDirectory, configFileName),
                        GlobalGson.INSTANCE.toJson(response.getSensorConfigDownloadResponse()));
            } catch (Exception e) {
                TRACER.traceError(e);
                return false;
            }
            configProvider.refreshConfig();
            if (sdkManager.isSdkStarted()) {
                // Gathering restarts with the new config.
                senseWorkScheduler.scheduleOneTimeUniqueWork(
                        new OneTimeWorkRequest.Builder(SdkStartWorker.class).addTag(SdkStartWorker.TAG).build(),
                        ExistingWorkPolicy.REPLACE, SdkStartWorker.TAG);
            }
        }
        return true;
    }
}
