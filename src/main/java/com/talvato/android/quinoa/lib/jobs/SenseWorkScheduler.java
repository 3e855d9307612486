/*
 * Turns scheduling requests into WorkManager jobs, logging each one first. Every public method
 * follows the same order: trace the worker's class name, log a WORKER_SCHEDULE or WORKER_CANCEL
 * event, then call WorkManager through the QuinoaContext. The SenseWorkRequest overloads build the
 * WorkManager request from the wrapper's worker class, constraints, input data and tag. The
 * one-time wrapper overload then passes that request to the plain OneTimeWorkRequest overload. The
 * periodic path enqueues under a unique name derived from the worker class.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SenseWorkScheduler {

    private final QuinoaContext quinoaContext;
    private final Tracer tracer;
    /**
     * Shared event sink for every method here. Events are logged before the WorkManager call, so a
     * schedule event is recorded even if the enqueue that follows throws.
     */
    private GeneralEventLogger generalEventLogger;

    public SenseWorkScheduler(QuinoaContext context, GeneralEventLogger eventLogger) {
        quinoaContext = context;
        tracer = new Tracer(SenseWorkScheduler.class.getSimpleName());
        generalEventLogger = eventLogger;
    }

    /**
     * Builds the event payload: the request's UUID string, the short worker class name, and
     * optional timing values.
     */
    private Map<String, String> buildMap(WorkRequest workRequest, long intervalMillis, long initialDelay){
        Map<String,String> data = new HashMap<String, String>();
        data.put("workId",workRequest.getStringId());
        data.put("workName",getWorkerName(workRequest));
        // Only positive values are added, so the one-time paths, which pass 0 here, never carry a
        // workPeriod key. A zero initial delay likewise leaves initialDelay out.
        if(intervalMillis>0) data.put("workPeriod",intervalMillis+"");
        if(initialDelay>0) data.put("initialDelay",initialDelay+"");
        return data;
    }

    public void cancelWorkByTag(String tag){
        tracer.trace("Canceling all work by tag: "+tag);
        generalEventLogger.logNoLoc(EventTypes.WORKER_CANCEL, this.getClass().getSimpleName(), "cancelWorkByTag", tag);
        // Cancels every job carrying this tag, whether it was queued as one-time or periodic work.
        quinoaContext.getWorkManager().cancelAllWorkByTag(tag);
    }

    private String getWorkerName(WorkRequest workRequest) {
        String name;
        try {
            // Splits the fully qualified class name on literal dots and keeps the last segment,
            // e.g. "a.b.SyncWorker" gives "SyncWorker".
            String[] worker  = workRequest.getWorkSpec().workerClassName.split("\\.");
            name = worker[worker.length-1];
        } catch (Exception e) {
            tracer.traceError(e);
            name = "";
        }
        return name;
    }

    public void scheduleOneTimeWork(SenseWorkRequest senseWorkRequest) {
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(senseWorkRequest.getWorkerClass()).setConstraints(senseWorkRequest.getConstraints())
                        .setInputData(senseWorkRequest.getData()).addTag(senseWorkRequest.getTag()).build();
        // Delegates so the built request gets the same trace, log and plain enqueue as a
        // caller-built one.
        scheduleOneTimeWork(workRequest);
    }

    public void scheduleOneTimeUniqueWork(SenseOnetimeUniqueWorkRequest senseWorkRequest) {
        tracer.trace("Scheduling one time unique work " + senseWorkRequest.getWorkRequest().getWorkSpec().workerClassName + " with WorkManager API.");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, this.getClass(), "scheduleOneTimeWork", buildMap(senseWorkRequest.getWorkRequest(), 0L, senseWorkRequest.getWorkRequest().getWorkSpec().initialDelay));
        // The wrapper supplies the unique name and the ExistingWorkPolicy, which decide what
        // happens when work with that name is already queued.
        quinoaContext.getWorkManager().enqueueUniqueWork(senseWorkRequest.getName(),senseWorkRequest.getExistingWorkPolicy(),senseWorkRequest.getWorkRequest());
    }

    public void schedulePeriodicWork(SenseWorkRequest request) {
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(request.getWorkerClass(), request.getIntervalSecs(),
                        TimeUnit.SECONDS).setConstraints(request.getConstraints()).setInputData(request.getData())
                        .addTag(request.getTag()).build();
        tracer.trace("Scheduling work " + request.getWorkerClass().getName() + " with WorkManager API with interval " + TimeUnit.MILLISECONDS.convert(request.getIntervalSecs(), TimeUnit.SECONDS) + "ms");
        // REPLACE cancels an existing chain with the same name and starts this one; KEEP leaves
        // the existing chain and its period untouched, so a changed interval only takes effect
        // with replaceCurrent set.
        ExistingPeriodicWorkPolicy policy = request.isReplaceCurrent() ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP;
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, this.getClass(), "schedulePeriodicWork", buildMap(workRequest, request.getIntervalSecs(), workRequest.getWorkSpec().initialDelay));
        // The unique name is the worker's simple class name, so there is at most one periodic
        // chain per worker class, whatever tag or data the request carries.
        quinoaContext.getWorkManager().enqueueUniquePeriodicWork(request.getWorkerClass().getSimpleName(), policy, workRequest);
    }

    public void scheduleOneTimeWork(OneTimeWorkRequest workRequest) {
        tracer.trace("Scheduling one time work " + workRequest.getWorkSpec().workerClassName + " with WorkManager API. ");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, this.getClass(), "scheduleOneTimeWork", buildMap(workRequest, 0L, workRequest.getWorkSpec().initialDelay));
        // Plain enqueue with no unique name, so each call adds another job even if an identical
        // one is already pending.
        quinoaContext.getWorkManager().enqueue(workRequest);
    }

    public void scheduleOneTimeUniqueWork(OneTimeWorkRequest workRequest, ExistingWorkPolicy workPolicy, String workId){
        tracer.trace("Scheduling one time unique work " + workRequest.getWorkSpec().workerClassName + " with WorkManager API.");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, this.getClass(), "scheduleOneTimeWork", buildMap(workRequest, 0L, workRequest.getWorkSpec().initialDelay));
        // The caller's workId is the unique name; the payload is logged under the same
        // "scheduleOneTimeWork" label as the other one-time paths.
        quinoaContext.getWorkManager().enqueueUniqueWork(workId,workPolicy,workRequest);
    }
}
