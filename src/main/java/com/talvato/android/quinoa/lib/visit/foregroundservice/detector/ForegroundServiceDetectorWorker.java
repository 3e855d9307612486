/*
 * Runs as a background worker that, on each run, builds a new VisitDetector, reads the
 * running-time threshold from the visit-detector general config (default three hours), wraps both
 * in a ForegroundServiceDetectorTask and runs its check with the same QuinoaContext. It returns
 * success whether or not a restart happened.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice.detector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

public class ForegroundServiceDetectorWorker extends BaseSynchronousWorker {

    public static final String TAG = ForegroundServiceDetectorWorker.class.getSimpleName();

    public ForegroundServiceDetectorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    ForegroundServiceDetectorTask getForegroundServiceDetectorTask(final QuinoaContext quinoaContext){
        // A new detector is built on every run from the current context instead of being kept
        // between runs.
        final VisitDetector visitDetector = VisitDetectorBuilder.build(quinoaContext);
        // Looks up "travelAndArrivalForegroundTimeoutMs" and falls back to the task's three-hour
        // default when the config gives none; the boxed result is unboxed with longValue.
        final long foregroundServiceRunningTimeThresholdMs = ConfigProvider.INSTANCE.getGeneralConfigValue(
                GeneralConfigType.VISIT_DETECTOR,
                "travelAndArrivalForegroundTimeoutMs",
                Long.valueOf(ForegroundServiceDetectorTask.DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS)).longValue();
        return new ForegroundServiceDetectorTask(
                visitDetector, new TimeHelper(), foregroundServiceRunningTimeThresholdMs);
    }

    @NonNull
    @Override
    protected ListenableWorker.Result work(WorkerParameters params) {
        QuinoaContext quinoaContext = this.getQuinoaContext();
        ForegroundServiceDetectorTask foregroundServiceDetectorTask = getForegroundServiceDetectorTask(quinoaContext);
        foregroundServiceDetectorTask.checkAndRestartVisitDetector(quinoaContext);
        // Returns success whether the check restarted the detector or found no stored start time.
        return ListenableWorker.Result.success();
    }
}
