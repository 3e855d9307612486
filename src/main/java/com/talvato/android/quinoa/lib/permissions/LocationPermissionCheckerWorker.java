/*
 * Runs the location permission check as a WorkManager job: each execution builds a new
 * LocationPermissionCheckerTask with a fresh SdkManager and a non-debug PermissionChecker, runs
 * doJob once, and reports success.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;

public class LocationPermissionCheckerWorker extends BaseSynchronousWorker {

    public static final String TAG = "LocationPermissionCheckerWorker";

    public LocationPermissionCheckerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @VisibleForTesting
    LocationPermissionCheckerTask getLocationPermissionCheckerTask() {
        // Dependencies are rebuilt on every run, so no state carries over between executions.
        QuinoaContext quinoaContext = getQuinoaContext();
        SdkManager sdkManager = new SdkManager(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), false);
        return new LocationPermissionCheckerTask(quinoaContext, sdkManager, permissionChecker);
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters params) {
        getLocationPermissionCheckerTask().doJob();
        // Success is returned whether doJob stopped, started or left the SDK alone; only an
        // exception thrown by doJob keeps this line from being reached.
        return ListenableWorker.Result.success();
    }
}
