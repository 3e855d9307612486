/*
 * Runs the SDK start as a synchronous background job. It assembles a start task from a periodic
 * scheduler, a visit detector controller, the current sensor config settings and an advertising
 * info checker, then enables gathering. Afterwards it may register for activity transition
 * updates. The sensorConfigSettings field is shared state: getSdkStartTask fills it, and work and
 * isActivityTriggerEnabled read it later, so getSdkStartTask must run before either of them.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.users.AdvertisingInfoChecker;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.ActivityVisitTriggerManager;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.VisitDetectorController;

/**
 * Runs the SdkStartTask wrapped in a worker thread
 */
public class SdkStartWorker extends BaseSynchronousWorker  {
    public static final String TAG = "SdkStartWorker";
    /**
     * Stays null until getSdkStartTask runs. It is also left null when the config provider returns
     * no status result, and work then skips activity trigger registration.
     */
    private SensorConfigSettings sensorConfigSettings;

    public SdkStartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * A fresh checker is built on every call, and tests can override this method to inject a stub.
     */
    @VisibleForTesting
    PermissionChecker getPermissionChecker() {
        return new PermissionChecker(new PermissionUtils(), false);
    }

    @VisibleForTesting
    SdkStartTask getSdkStartTask(QuinoaContext quinoaContext) {
        logInterval(EventTypes.INTERVAL_SDK_START_WORKER, SdkStartWorker.class.getSimpleName(),
                "getSdkStartTask");

        PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(quinoaContext, null, null);
        VisitDetector visitDetector = VisitDetectorBuilder.build(quinoaContext);
        VisitDetectorController visitDetectorController = new VisitDetectorController(visitDetector);
        // The config lookup also sets the sensorConfigSettings field as a side effect, and work
        // depends on that field being filled.
        ConfigSettingsStatusResult configSettingsStatusResult = getConfigSettingsStatusResult();
        this.sensorConfigSettings = (configSettingsStatusResult != null) ? configSettingsStatusResult.getSensorConfigSettings() : null;
        AdvertisingInfoChecker advertisingInfoChecker = new AdvertisingInfoChecker(
                quinoaContext,
                new DeviceServices(quinoaContext),
                new UserDataManager(quinoaContext));
        return new SdkStartTask(periodicServiceScheduler, visitDetectorController, sensorConfigSettings, advertisingInfoChecker);
    }

    SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        // This call must come first, because it fills sensorConfigSettings, which the check below
        // reads.
        SdkStartTask sdkStartTask = getSdkStartTask(getQuinoaContext());
        // Gathering is enabled whatever the activity trigger outcome turns out to be.
        sdkStartTask.enableGathering();

        PermissionChecker permissionChecker = getPermissionChecker();
        // only register when config settings are present and the activity trigger is enabled
        if (getSensorConfigSettings() != null && isActivityTriggerEnabled(permissionChecker)) {
            tracer.trace("ActivityTrigger enabled, register for activity transition updates");
            ActivityVisitTriggerManager activityTriggerManager = getActivityTriggerManager();
            activityTriggerManager.registerForActivityRecognitionTransitionUpdates();
        }

        // Success is returned whether or not registration happened, so a missing config or a
        // missing permission never makes the work fail or retry.
        return ListenableWorker.Result.success();
    }

    ActivityVisitTriggerManager getActivityTriggerManager() {
        return new ActivityVisitTriggerManager(getQuinoaContext());
    }

    boolean isActivityTriggerEnabled(PermissionChecker permissionChecker) {
        Boolean activityTriggerEnabled = null;
        // Any failure lands in the catch and leaves the flag null. This covers no general
        // sections, a missing VISIT_DETECTOR entry (which throws a null pointer error on the call)
        // and a section of the wrong type.
        try {
            activityTriggerEnabled = ((GeneralConfigSection) getSensorConfigSettings().getGeneralSections()
                    .get(GeneralConfigType.VISIT_DETECTOR.toString())).getBooleanValue("activityTriggerEnabled");
        } catch (Exception e) {
            tracer.trace("Config not yet downloaded, cannot check for Activity enabled flag");
        }

        // The permission is read and logged even when the flag is missing, so the permission event
        // is always recorded.
        boolean hasActivityRecognitionPermission = permissionChecker.isActivityRecognitionGranted(getQuinoaContext().getContext());
        tracer.trace("PermissionChecker - Activity Recognition Granted: " + hasActivityRecognitionPermission);
        getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_PERMISSION, getClass(), "isActivityTriggerEnabled", "" + hasActivityRecognitionPermission);

        // Outcomes: flag true with permission gives true, and flag false gives false. Flag true
        // without permission gives false, and a missing flag gives false.
        if (activityTriggerEnabled != null) {
            tracer.trace("Activity Recognition config enabled: " + activityTriggerEnabled);
            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CONFIG_FLAG, getClass(), "isActivityTriggerEnabled", "" + activityTriggerEnabled);

            if (hasActivityRecognitionPermission) {
                return activityTriggerEnabled;
            }
        }
        else {
            tracer.trace("Activity Recognition field missing from config");
            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CONFIG_FLAG, getClass(), "isActivityTriggerEnabled", "missing");

        }
        // Reached when the flag is missing or the permission is denied. For example, a flag of
        // true with no permission falls through here and returns false.
        return false;
    }
}
