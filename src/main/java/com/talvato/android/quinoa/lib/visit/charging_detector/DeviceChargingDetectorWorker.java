/*
 * Runs as a background worker: on each run it builds a fresh DeviceChargingDetectorTask from the
 * worker's QuinoaContext and calls its callRestartBroadcastReceiver. It returns success once that
 * call returns.
 */
package com.talvato.android.quinoa.lib.visit.charging_detector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;

public class DeviceChargingDetectorWorker extends BaseSynchronousWorker {

    public static final String TAG = DeviceChargingDetectorWorker.class.getSimpleName();

    public DeviceChargingDetectorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    protected ListenableWorker.Result work(WorkerParameters params) {
        QuinoaContext ctx = this.getQuinoaContext();
        getDeviceChargingDetectorTask(ctx).callRestartBroadcastReceiver();
        return ListenableWorker.Result.success();
    }

    /**
     * Package-private factory called once per run, so each run gets a new task and no task state
     * carries over between runs.
     */
    @NonNull
    DeviceChargingDetectorTask getDeviceChargingDetectorTask(QuinoaContext ctx){
        return new DeviceChargingDetectorTask(ctx);
    }

}
