package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.errors.TopLevelExceptionHandlerHelper;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

/**
 * Start, stop and initialisation of the SDK, shared by the public {@link Sense360} calls and the
 * SDK's own receivers, services and workers.
 */
public final class Sense360Internal {
    private static final Tracer TRACER = new Tracer(Sense360Internal.class.getSimpleName());

    private Sense360Internal() {
    }

    /**
     * Hands the application context to the parts that log and record errors without one.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Tracer.setContext(appContext);
        QuinoaSettingsManager.init(appContext);
        ConfigProvider.INSTANCE.init(new QuinoaContext(appContext));
        GeneralEventLogger.INSTANCE.init(new QuinoaContext(appContext));
        TopLevelExceptionHandlerHelper.createTopLevelExceptionHandler();
    }

    /**
     * Checks every start condition in the order of the result codes, then marks the SDK started
     * and hands the rest to the {@link SdkStartWorker}.
     */
    public static int start(Context context, boolean debugMode) {
        try {
            init(context);
            QuinoaContext quinoaContext = new QuinoaContext(context.getApplicationContext());
            SdkManager sdkManager = new SdkManager(quinoaContext);
            DeviceServices deviceServices = new DeviceServices(quinoaContext);
            sdkManager.setStartCalled(true);

            if (Build.VERSION.SDK_INT < BuildConfig.MIN_SUPPORTED_ANDROID_VERSION) {
                return SdkStartResultCodes.RESULT_ANDROID_VERSION_TOO_OLD;
            }
            if (sdkManager.isOptedOut()) {
                return SdkStartResultCodes.RESULT_SDK_OPTED_OUT;
            }
            if (!sdkManager.isSdkActive()) {
                return SdkStartResultCodes.RESULT_DEACTIVATED_REMOTELY;
            }
            if (!deviceServices.isGooglePlayServicesAvailable()) {
                return SdkStartResultCodes.RESULT_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE;
            }
            if (!new PermissionChecker(new PermissionUtils(), debugMode).isForegroundLocationGranted(context)) {
                return SdkStartResultCodes.RESULT_LOCATION_PERMISSION_DENIED;
            }
            if (TextUtils.isEmpty(deviceServices.getSenseId())) {
                return SdkStartResultCodes.RESULT_NO_USER_ID;
            }
            if (sdkManager.isOptedOutOfData()) {
                return SdkStartResultCodes.RESULT_USER_DATA_OPTOUT;
            }
            if (!sdkManager.haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(new TimeHelper())) {
                return SdkStartResultCodes.RESULT_BAD_AREA_STOP_ONE_WEEK;
            }
            ForegroundServiceConfig foregroundServiceConfig = sdkManager.getForegroundServiceConfig();
            if (!isActivityPresent(context, foregroundServiceConfig.getCustomMoreInfoActivityName())) {
                return SdkStartResultCodes.RESULT_INVALID_MORE_INFO_ACTIVITY;
            }
            if (!isActivityPresent(context, foregroundServiceConfig.getCustomLaunchActivityName())) {
                return SdkStartResultCodes.RESULT_INVALID_CUSTOM_LAUNCH_ACTIVITY;
            }

            sdkManager.setInDebugMode(debugMode);
            sdkManager.setSdkStarted(true);
            sdkManager.saveSensorStartTime(new TimeHelper().getCurrentTimeInMills());
            quinoaContext.getWorkManager().enqueueUniqueWork(SdkStartWorker.TAG, ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(SdkStartWorker.class).addTag(SdkStartWorker.TAG).build());
            TRACER.trace("SDK started");
            return SdkStartResultCodes.RESULT_SUCCESS;
        } catch (Exception e) {
            TRACER.traceError(e);
            return SdkStartResultCodes.RESULT_UNKNOWN_FAILURE;
        }
    }

    /**
     * Marks the SDK stopped and cancels its background work and visit detection.
     */
    public static void stop(Context context) {
        init(context);
        QuinoaContext quinoaContext = new QuinoaContext(context.getApplicationContext());
        new SdkManager(quinoaContext).setSdkStarted(false);
        try {
            PeriodicServiceSchedulerBuilder.build(quinoaContext).cancelAll();
            VisitDetectorBuilder.build(quinoaContext).stop();
        } catch (Exception e) {
            TRACER.traceError(e);
        }
        TRACER.trace("SDK stopped");
    }

    private static boolean isActivityPresent(Context context, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return true;
        }
        try {
            context.getPackageManager().getActivityInfo(
                    new android.content.ComponentName(context.getPackageName(), activityName), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
