/*
 * Runs work on three static ten-thread scheduled pools: an upload pool for location log uploads, a
 * task pool for network tasks, and an action pool for action handlers and general background work.
 * Network tasks are tracked in activeTasks under their canonical class name, so the
 * single-instance types are not started again while an earlier instance is still pending. Uploads
 * are tracked in uploadTasks by request id. Each entry point replaces its pool if it has
 * terminated, installs a rejection handler, and wraps the task so that its record is removed when
 * it finishes or is rejected.
 */
package com.nortafen.m2m.internal.util;

import android.content.Context;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.actions.ActionHandlerFactoryException;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.AdvertiserDecisionNetTask;
import com.nortafen.m2m.internal.network.CheckInNetTask;
import com.nortafen.m2m.internal.network.DeviceInitNetTask;
import com.nortafen.m2m.internal.network.GetCheckInLocationNetTask;
import com.nortafen.m2m.internal.network.GetLocationsNetTask;
import com.nortafen.m2m.internal.network.IBeaconNotifyNetTask;
import com.nortafen.m2m.internal.network.IBeaconNotifyWildNetTask;
import com.nortafen.m2m.internal.network.LocationLogNetTask;
import com.nortafen.m2m.internal.network.LocationNotifyExitNetTask;
import com.nortafen.m2m.internal.network.LocationNotifyNetTask;
import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.network.PublisherInitNetTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecutorUtil {

    private static String tag = "inmarket." + ExecutorUtil.class.getSimpleName();
    /**
     * Ten core threads each. A ScheduledThreadPoolExecutor queues submissions in an unbounded
     * delay queue, so work is rejected only once the pool has been shut down.
     */
    private static ScheduledThreadPoolExecutor uploadExecutor = new ScheduledThreadPoolExecutor(10);
    private static ScheduledThreadPoolExecutor taskExecutor = new ScheduledThreadPoolExecutor(10);
    private static ScheduledThreadPoolExecutor actionExecutor = new ScheduledThreadPoolExecutor(10);
    /**
     * Maps a canonical class name to the latest recorded instance of that class. There is one
     * entry per class, so a second put of the same class overwrites the first. Access is guarded
     * by synchronizing on this map.
     */
    private final static Map<String, Runnable> activeTasks = new HashMap<>();
    /**
     * Request id to upload task, kept while the upload is queued or running and removed when it
     * finishes or is rejected.
     */
    private final static Map<String, Runnable> uploadTasks = new HashMap<>();

    /**
     * Sets the shared context on every handler first. invokeAll then blocks the caller until each
     * handler has completed on the action pool. The returned futures are ignored, so handler
     * results and exceptions are discarded. Throws InterruptedException if the caller is
     * interrupted while waiting.
     */
    public static void executeActionHandlers(final ActionHandlerContext context, final List<ActionHandler> handlers) throws InterruptedException {
        Log.verbose(tag, "entering executeActionHandlers(ActionHandlerContext context, List<ActionHandler> handlers)");

            for (final ActionHandler handler : handlers) {
                Log.verbose(tag, "executeActionHandlers() - executing a " + handler.getClass().getCanonicalName());
                handler.setContext(context);
            }
            actionExecutor.invokeAll(handlers);
    }

    /**
     * Wraps a plain Android context in a fresh ActionHandlerContext and delegates to
     * runDeferredActionHandlers.
     */
    public static void executeDeferredActionHandlers(final Context hostContext) throws InterruptedException {
        Log.verbose(tag, "entering executeDeferredActionHandlers(Context context)");

        ActionHandlerContext ahContext = new ActionHandlerContext();
        ahContext.setContext(hostContext);

        runDeferredActionHandlers(ahContext);
    }

    /**
     * Builds a handler from each stored JSON entry. Handlers whose shouldRun accepts the context
     * are run now; the rest are kept as JSON. Entries that fail to parse, have no matching type,
     * or throw from the factory are only logged, and the stored list is then cleared, so they are
     * dropped. Example: three entries, one runnable, one not yet runnable, one of unknown type.
     * The first runs, the second is stored again, the third is gone.
     */
    public static void runDeferredActionHandlers(final ActionHandlerContext ahContext) throws InterruptedException {
        Log.verbose(tag, "entering executeDeferredActionHandlers(ActionHandlerContext ahContext)");

        JSONArray jsonHandlers = State.getInstance().getDecisionData().getDeferredActionHandlers();

            try {

                JSONArray jsonHandlersNotRunnable = new JSONArray();
                List<ActionHandler> handlersToRun = new ArrayList<>();
                if (jsonHandlers != null && jsonHandlers.length() > 0) {
                    for (int i = 0; i < jsonHandlers.length(); i++) {
                        try {
                            JSONObject jsonHandler = jsonHandlers.getJSONObject(i);
                            ActionHandler handler = ActionHandler.Type.createHandler(jsonHandler);
                            if (handler != null) {
                                if (handler.shouldRun(ahContext)) {
                                    handlersToRun.add(handler);
                                } else {
                                    jsonHandlersNotRunnable.put(jsonHandler);
                                }
                            } else {
                                Log.warn(tag, "executeDeferredActionHandlersSynchronous() - handler not found for json: " + jsonHandler);
                            }
                        } catch (JSONException e) {
                            Log.warnWithThrowable(tag, "JSONException", e);
                        } catch (ActionHandlerFactoryException e) {
                            Log.warnWithThrowable(tag, "ActionHandlerFactoryException", e);
                        }
                    }
                }
                // The clear must come before the loop below, or it would also wipe the entries
                // being kept for a later attempt.
                State.getInstance().getDecisionData().clearDeferredActionHandlers();

                Log.verbose(tag, "deferred handlers, " + handlersToRun.size() + " runnable, " + jsonHandlersNotRunnable.length() + " nonrunnable");

                // store the handlers that cannot run yet again for a later attempt
                for (int j = 0; j < jsonHandlersNotRunnable.length(); j++) {
                    JSONObject jsonObject = jsonHandlersNotRunnable.getJSONObject(j);
                    State.getInstance().getDecisionData().addDeferredActionHandler(jsonObject);
                }
                // Blocks the caller until every runnable handler has finished.
                ExecutorUtil.executeActionHandlers(ahContext, handlersToRun);
            } catch (JSONException e) {
                Log.warnWithThrowable(tag, "JSONException", e);
            }
    }

    /**
     * Records the upload under its request id and makes sure the upload pool is alive. It then
     * submits a wrapper that runs the task and removes the record in finally. A task exception is
     * logged and rethrown. Because execute on a ScheduledThreadPoolExecutor schedules with zero
     * delay, the rethrown exception is held in the internal future rather than reaching this
     * caller.
     */
    public static void executeUploadTask(final LocationLogNetTask uploadTask) {
        final String uploadTaskUid = uploadTask.getRequestId();
        uploadTasks.put(uploadTaskUid, uploadTask);
        // A terminated pool cannot take work, so a new ten-thread pool replaces it. A pool that is
        // still terminating is left in place and the record is dropped; the submission below then
        // goes to the rejection handler.
        if (uploadExecutor.isTerminating()) {
            uploadTasks.remove(uploadTaskUid);
        } else if (uploadExecutor.isTerminated()) {
            ExecutorUtil.uploadExecutor = new ScheduledThreadPoolExecutor(10);
        }

        // The pool has a single rejection handler. Each call installs one that captures its own
        // request id, so a rejection is handled by whichever call set it last.
        uploadExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable command, ThreadPoolExecutor executor) {
                Log.publicLog.warn(ExecutorUtil.tag, command.toString() + " is rejected");
                if (uploadTasks.containsKey(uploadTaskUid)) {
                    uploadTasks.remove(uploadTaskUid);
                }
            }
        });
        Log.publicLog.warn(ExecutorUtil.tag, uploadTaskUid + " for upload is added");
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadTask.run();
                } catch (Exception ex) {
                    Log.errorWithThrowable(tag, "Exception", ex);
                    throw new RuntimeException(ex);
                } finally {
                    if (uploadTasks.containsKey(uploadTaskUid)) {
                        uploadTasks.remove(uploadTaskUid);
                    }
                }
            }
        });
    }

    /**
     * Runs a network task now on the task pool. For a single-instance type, a pending earlier
     * instance of the same class makes the call return without running anything. Otherwise the
     * task is recorded under its class name, for multi-instance types too, and the record is
     * removed in finally or on rejection. The class lock and the activeTasks lock are held
     * throughout, so the check and the put are atomic against other callers.
     */
    public static synchronized void executeNetworkTask(final Runnable task) {
        final String className = task.getClass().getCanonicalName();
        synchronized (activeTasks) {
            if (!mayMultipleInstancesExecuteSimultaneously(task)) {
                Log.debug(ExecutorUtil.tag, " inside mayMultipleInstancesExecuteSimultaneously");
                if (isNetworkTaskActive(task.getClass())) {
                    Log.debug(ExecutorUtil.tag, " inside isNetworkTaskActive");
                    return;
                }
            }
            // For a multi-instance type this overwrites the record of any earlier instance of the
            // same class.
            activeTasks.put(className, task);

            if (taskExecutor.isTerminating()) {
                activeTasks.remove(className);
            } else if (taskExecutor.isTerminated()) {
                ExecutorUtil.taskExecutor = new ScheduledThreadPoolExecutor(10);
            }

            taskExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable command, ThreadPoolExecutor executor) {
                    Log.publicLog.warn(ExecutorUtil.tag, command.toString() + " is rejected");
                    synchronized (ExecutorUtil.activeTasks) {
                        activeTasks.remove(className);
                    }
                }
            });
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Exception ex) {
                        Log.errorWithThrowable(tag, "Exception", ex);
                        throw new RuntimeException(ex);
                    } finally {
                        synchronized (activeTasks) {
                            activeTasks.remove(className);
                        }
                    }
                }
            });
        }
    }

    /**
     * Like executeNetworkTask, but the task starts after afterSecs seconds and is recorded only
     * for single-instance types. A duplicate advertiser decision task is also written to the
     * device entry log. Example: with afterSecs 30, the task runs about 30 s later. While it
     * waits, isNetworkTaskActive for its class returns true only if the recorded task reports
     * itself pending.
     */
    public static void scheduleNetworkTask(final Runnable task, int afterSecs) {
        synchronized (activeTasks) {
            final String className = task.getClass().getCanonicalName();
            if (!mayMultipleInstancesExecuteSimultaneously(task)) {
                if (isNetworkTaskActive(task.getClass())) {
                    Log.warn(ExecutorUtil.tag, String.format("A %s NetworkTask is already running", task.getClass().getSimpleName()));
                    if (task.getClass().getSimpleName().equalsIgnoreCase(AdvertiserDecisionNetTask.class.getSimpleName())) {
                        M2MServiceUtil.logDeviceEntry(State.getInstance().getContext().getApplicationContext(), "log",
                                String.format("A %s NetworkTask is already running", task.getClass().getSimpleName()));
                    }
                    return;
                }
                activeTasks.put(className, task);
            }

            Log.verbose(tag, "M2M Scheduling " + task.getClass().getSimpleName() + " for execution in " + afterSecs + " seconds");

            // These counts only feed the debug line below.
            int queuedCount = taskExecutor.getQueue().size();
            int activeCount = taskExecutor.getActiveCount();
            Log.debug(ExecutorUtil.tag, "active = " + activeCount + "queued = " + queuedCount + "not completed = " + (queuedCount + activeCount));

            // A terminating pool would reject the task, so the call returns early and drops the
            // record added above.
            if (taskExecutor.isTerminating()) {
                Log.warn(ExecutorUtil.tag, "not adding Task" + task + " as it is terminating");
                activeTasks.remove(className);
                return;
            } else if (taskExecutor.isTerminated()) {
                Log.warn(ExecutorUtil.tag, "restarting after termination");
                ExecutorUtil.taskExecutor = new ScheduledThreadPoolExecutor(10);
            }
            taskExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable command, ThreadPoolExecutor executor) {
                    Log.warn(ExecutorUtil.tag, command.toString() + " is rejected in delayedThreadPool");
                    synchronized (ExecutorUtil.activeTasks) {
                        activeTasks.remove(className);
                    }
                }
            });
            taskExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.verbose(tag, "M2M Scheduled Task " + task.getClass().getSimpleName() + " kicking-off");
                        task.run();
                    } catch (Exception ex) {
                        // Not logged here; the rethrown exception is held in the future returned
                        // by schedule, which is discarded.
                        throw new RuntimeException(ex);
                    } finally {
                        Log.verbose(tag, "M2M Scheduled Task " + task.getClass().getSimpleName() + " complete");
                        synchronized (activeTasks) {
                            activeTasks.remove(className);
                        }
                    }
                }
            }, afterSecs, TimeUnit.SECONDS);
        }
    }

    /**
     * Fire-and-forget submission to the action pool, with no tracking map and no terminating
     * check. A task sent to a terminating pool reaches the rejection handler, which only logs it.
     */
    public synchronized static void executeInBackground(final Runnable task) {
        String className = task.getClass().getCanonicalName();
        if (actionExecutor.isTerminated()) {
            ExecutorUtil.actionExecutor = new ScheduledThreadPoolExecutor(10);
        }
        actionExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable command, ThreadPoolExecutor executor) {
                Log.publicLog.warn(ExecutorUtil.tag, command.toString() + " is rejected");
            }
        });
        actionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception ex) {
                    Log.errorWithThrowable(tag, "Exception", ex);
                    throw new RuntimeException(ex);
                }
            }
        });
    }

    /**
     * Submits each task separately, so they run concurrently with no guaranteed completion order.
     * An empty collection does nothing.
     */
    public static void executeAllInBackground(final Collection<Runnable> tasks) {
        for (Runnable task : tasks) {
            executeInBackground(task);
        }
    }

    /**
     * Returns true only when the recorded task for this class is an OkNetworkTask whose isPending
     * is true. A recorded OkNetworkTask that is no longer pending is removed as stale. A recorded
     * task of any other type stays and gives false, so only OkNetworkTask records can block a new
     * submission.
     */
    public synchronized static boolean isNetworkTaskActive(Class networkTask) {
        synchronized (activeTasks) {
            String className = networkTask.getCanonicalName();
            Runnable currentTask = activeTasks.get(className);
            if (currentTask != null && OkNetworkTask.class.isAssignableFrom(currentTask.getClass())) {
                OkNetworkTask task = (OkNetworkTask) currentTask;
                if (task.isPending()) {
                    Log.debug(tag, "active networks " + activeTasks.toString() + "; current task " + currentTask.getClass().getSimpleName());
                    return true;
                } else {
                    activeTasks.remove(className);
                }
            }
            return false;
        }
    }


    /**
     * Returns false for the listed types, and callers then check those with isNetworkTaskActive.
     * instanceof also matches subclasses of these types.
     */
    public static boolean mayMultipleInstancesExecuteSimultaneously(Runnable task) {
        // tasks of these types run only one at a time
        return !(task instanceof AdvertiserDecisionNetTask ||
                task instanceof GetLocationsNetTask ||
                task instanceof IBeaconNotifyWildNetTask ||
                task instanceof IBeaconNotifyNetTask ||
                task instanceof LocationNotifyExitNetTask ||
                task instanceof LocationNotifyNetTask ||
                task instanceof PublisherInitNetTask ||
                task instanceof CheckInNetTask ||
                task instanceof GetCheckInLocationNetTask ||
                task instanceof DeviceInitNetTask);
    }

}
