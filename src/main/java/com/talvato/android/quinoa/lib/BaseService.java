package com.talvato.android.quinoa.lib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * A Base implementation of Service which can be used internally only
 */
public abstract class BaseService extends Service {

    /**
     * Runs start requests one at a time on the service's own background looper, in arrival order.
     */
    private final class ServiceHandler extends Handler
    {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            tracer.trace("handleMessage");
            try {
                // Availability is checked again for each message, so a start that was queued
                // before the SDK stopped stops the service instead of doing work.
                if(getServiceController(quinoaContext).serviceIsAvailableForRunning()) {
                    startCommand((Intent) msg.obj, msg.arg1, msg.arg2);
                } else {
                    tracer.traceWarning("SDK is in stopped state but service was started. Stopping...");
                    stopSelf();
                }
            } catch (Exception e) {
                tracer.traceError(e);
                // Any error stops the whole service, not only this start request.
                stopSelf();
            }
        }
    }

    protected Tracer tracer;
    protected QuinoaContext quinoaContext;
    /**
     * volatile because the looper and handler are set in onCreate on the main thread and read from
     * other threads.
     */
    private volatile Looper serviceLooper;
    private volatile ServiceHandler serviceHandler;

    /**
     * Holds only the latest start's action and id, so a log record shows whichever start came most
     * recently.
     */
    private String intentAction;
    private int startId;

    public BaseService() {
        tracer = new Tracer(getClass().getSimpleName());
    }

    @VisibleForTesting
    Tracer getTracer() {
        return tracer;
    }

    @VisibleForTesting
    ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    @VisibleForTesting
    Looper getServiceLooper() {
        return serviceLooper;
    }

    @VisibleForTesting
    void setServiceLooper(Looper serviceLooper) {
        this.serviceLooper = serviceLooper;
    }

    private void logRecord(@NonNull EventTypes eventType, @NonNull String action, @Nullable String errorMessage) {
        try {
            Map<String, String> additionalInformation = new HashMap<>();
            additionalInformation.put("service_type", "Service");
            additionalInformation.put("action", intentAction);
            additionalInformation.put("start_id", startId + "");
            additionalInformation.put("error_message", errorMessage);
            getGeneralEventLogger().logNoLoc(eventType, getClass(), action, additionalInformation);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    /**
     * Add logic to be called when onCreate is instantiated on this service
     */
    protected abstract void create();

    @WorkerThread
    protected abstract void startCommand(Intent intent, int flags, int startId);

    /**
     * Add logic for stopping work which has been initiated in {@link BaseService#startCommand(Intent, int, int)}
     */
    protected abstract void destroyService();

    /**
     * Add logic for trimming memory
     *
     * @param level the level of trimming required
     */
    protected abstract void trimMemory(int level);

    /**
     * Allows for initialization of the service handler
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            logRecord(EventTypes.SERVICE_CREATE, "onCreate", null);
            tracer.trace("onCreate");
            initSense360();
            quinoaContext = createQuinoaContext();
            // Each service gets its own background thread, named after the subclass to make traces
            // easier to read.
            HandlerThread handlerThread = new HandlerThread("Service[" + getClass().getSimpleName() + "]");
            handlerThread.start();
            serviceLooper = handlerThread.getLooper();
            serviceHandler = new ServiceHandler(serviceLooper);
            // create() runs after the handler exists, so it may already queue work.
            create();
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onCreate", e.getMessage());
            tracer.traceError(e);
        }
    }

    @VisibleForTesting
    public void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public QuinoaContext createQuinoaContext() {
        return new QuinoaContext(getApplicationContext());
    }

    public GeneralEventLogger getGeneralEventLogger() {
        return GeneralEventLogger.INSTANCE;
    }

    /**
     * Sends a message to kick off handling of incoming intents
     */
    @Override
    public void onStart(Intent intent, int startId) {
        tracer.trace("onStart");
        this.startId = startId;
        // A null intent is logged with an empty action.
        intentAction = intent != null ? intent.getAction() : "";
        logRecord(EventTypes.SERVICE_START, "onStart", null);
        // This deprecated entry point passes 0 for flags.
        processOnStart(intent, 0, startId);
    }

    /**
     * Sends a message to kick off handling of incoming intents
     *
     * @return {@link Service#START_NOT_STICKY}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        tracer.trace("onStartCommand");
        this.startId = startId;
        intentAction = intent != null ? intent.getAction() : "";
        logRecord(EventTypes.SERVICE_START, "onStartCommand", null);
        processOnStart(intent, flags, startId);
        // START_NOT_STICKY stops the system from restarting the service with a null intent after
        // it is killed.
        return Service.START_NOT_STICKY;
    }

    @VisibleForTesting
    void processOnStart(Intent intent, int flags, int startId) {
        // If onCreate failed before the handler was set, serviceHandler is null here and the
        // service stops instead.
        if (serviceHandler == null) {
            stopSelf(startId);
            return;
        }
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = flags;
        msg.arg2 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    /**
     * Binding is not supported for this service
     *
     * @throws UnsupportedOperationException always
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Performs all required cleanup
     */
    @Override
    public void onDestroy() {
        tracer.trace("onDestroy");
        try {
            logRecord(EventTypes.SERVICE_DESTROY, "onDestroy", null);
            if (serviceLooper != null) {
                // Quitting drops any queued start messages that have not run yet and ends the
                // handler thread.
                serviceLooper.quit();
            }

            destroyService();
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onDestroy", e.getMessage());
            tracer.traceError(e);
        } finally {
            // The framework teardown always runs, even when destroy throws.
            super.onDestroy();
        }
    }

    /**
     * Add logic for dealing with low memory warnings
     */
    protected abstract void lowMemory();

    /**
     * Override the onLowMemory() method - this is so that any Service can
     * implement lowMemory() and it will be run.
     */
    @Override
    public void onLowMemory() {
        try {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onLowMemory", null);
            tracer.trace("onLowMemory");
            lowMemory();
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onLowMemory", e.getMessage());
            tracer.traceError(e);
        } finally {
            super.onLowMemory();
        }
    }

    /**
     * Override the onTrimMemory() method to add some logging
     *
     * @param level the level of trimming required
     */
    @Override
    public void onTrimMemory(int level) {
        try {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onTrimMemory", null);
            tracer.trace("onTrimMemory: " + level);
            trimMemory(level);
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onTrimMemory", e.getMessage());
            tracer.traceError(e);
        } finally {
            super.onTrimMemory(level);
        }
    }
}
