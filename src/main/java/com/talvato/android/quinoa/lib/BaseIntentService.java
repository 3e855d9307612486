/*
 * Base for IntentServices that should only do work while the SDK may run. onCreate initializes the
 * SDK, and then each queued intent passes through onHandleIntent. That method drops null intents,
 * asks the service controller, and either skips the intent or runs the subclass's handleIntent
 * inside an IntentServiceRunnable, which traces its errors.
 */
package com.talvato.android.quinoa.lib;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public abstract class BaseIntentService extends IntentService {

    /**
     * Named from the constructor argument rather than from the runtime class.
     */
    protected final Tracer tracer;

    public BaseIntentService(final String name) {
        super(name);
        tracer = new Tracer(name);
    }

    @VisibleForTesting
    ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    @NonNull
    @VisibleForTesting
    Runnable getRunnable(Intent intent) {
        return new IntentServiceRunnable(intent);
    }

    public QuinoaContext getQuinoaContext() {
        return new QuinoaContext(getApplicationContext());
    }

    /**
     * Handle the Intent.
     *
     * @param intent the injected {@link Intent}
     */
    protected abstract void handleIntent(@NonNull final Intent intent);

    @VisibleForTesting
    void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization errors are traced and not rethrown, so the service still starts.
        try {
            initSense360();
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent can arrive when the system restarts the service; it is traced and ignored.
        if (null == intent) {
            tracer.traceWarning("Intent is null. Skipping execution...");
            return;
        }

        try {
            // Check to see whether the service is able to run
            final ServiceController serviceController = getServiceController(getQuinoaContext());
            // When the SDK is not available, the intent is dropped rather than retried, and
            // IntentService moves on to the next one.
            if (serviceController.serviceIsAvailableForRunning()) {
                final Runnable intentServiceRunnable = getRunnable(intent);
                // handleIntent runs on the IntentService worker thread, so onHandleIntent
                // returns only after it finishes.
                intentServiceRunnable.run();
            } else {
                tracer.traceWarning("SDK is not available to run. Skipping execution...");
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    /**
     * Errors from handleIntent are traced here, so the outer catch in onHandleIntent only sees
     * failures from building the controller or the runnable.
     */
    protected class IntentServiceRunnable implements Runnable {
        private final Intent intent;

        IntentServiceRunnable(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            try {
                handleIntent(this.intent);
            } catch (Exception e) {
                tracer.traceError(e);
            } catch (IncompatibleClassChangeError e) {
                // Wrapped in an Exception before tracing; as an Error it is not caught by the
                // clause above.
                tracer.traceError(new Exception(e));
            }
        }
    }
}
