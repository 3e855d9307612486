package com.talvato.android.quinoa.lib.playservices.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;

/**
 * Play Services V3 specific implementation of the activity client for activity recognition functionality.
 */
public class ActivityClientHandlerV3 implements IActivityClientHandler {

    private static final Tracer TRACER = new Tracer(ActivityClientHandlerV3.class.getSimpleName());

    private static final String ACTIVITY_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";

    private static ActivityClientHandlerV3 theInstance;
    private static final Object INSTANCE_LOCK = new Object();

    private final PermissionUtils permissionUtils;
    private final GeneralEventLogger generalEventLogger;

    /**
     * Package-private so tests can inject their own permission checker and event logger;
     * production code goes through getInstance().
     */
    ActivityClientHandlerV3(PermissionUtils permissionUtils, GeneralEventLogger generalEventLogger) {
        this.permissionUtils = permissionUtils;
        this.generalEventLogger = generalEventLogger;
    }

    /**
     * Lazily creates the single instance. The null check is repeated inside the lock so that two
     * threads racing past the first check do not both construct one.
     */
    public static IActivityClientHandler getInstance() {
        if (theInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (theInstance == null) {
                    theInstance = new ActivityClientHandlerV3(new PermissionUtils(), GeneralEventLogger.INSTANCE);
                }
            }
        }
        return theInstance;
    }

    /**
     * Checks if the Activity permission is granted or not
     * @param quinoaContext The QuinoaContext object to pass in
     * @return true if the activity recognition permission is granted or false otherwise
     */
    private boolean hasActivityPermission(QuinoaContext quinoaContext) {
        // From API 29 the platform activity recognition permission is checked; on older devices the
        // Play Services permission is checked by its full string name.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACTIVITY_RECOGNITION : ACTIVITY_PERMISSION;
        return permissionUtils.isPermissionGranted(quinoaContext.getContext(), permission);
    }

    /**
     * Starts monitoring the device's activities
     * @param quinoaContext The QuinoaContext instance that can be passed in
     * @param detectionInterval The interval to detect the activities at
     * @param pendingIntent The PendingIntent to pass to the ActivityRecognitionClient
     */
    @Override
    public void startMonitoringActivity(QuinoaContext quinoaContext, long detectionInterval, PendingIntent pendingIntent) {
        // Without the permission no request is sent and nothing is logged as an event, only a
        // trace warning. This differs from the location handler, which also records a denied
        // event.
        if (hasActivityPermission(quinoaContext)) {
            TRACER.trace("Start activity monitoring via PendingIntent: " + pendingIntent + " at interval " + detectionInterval + "ms");

            // The request is asynchronous. Only failures are observed, and they are recorded as a
            // client connection failure event rather than thrown to the caller.
            quinoaContext.getActivityRecognitionClient().requestActivityUpdates(
                    detectionInterval,
                    pendingIntent)
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    generalEventLogger.log(new GenericEventData(new Date(), EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED), false);
                }
            });
        } else {
            TRACER.traceWarning("User has not granted activity permission.");
        }
    }

    /**
     * Stops monitoring the device's activities
     * @param quinoaContext The QuinoaContext instance that can be passed in
     * @param pendingIntent The PendingIntent to pass to the ActivityRecognitionClient
     */
    @Override
    public void stopMonitoringActivity(QuinoaContext quinoaContext, PendingIntent pendingIntent) {
        // Removal is not gated on the permission, so stopping is always attempted even after the
        // permission has been revoked.
        TRACER.trace("Stop activity monitoring via PendingIntent: " + pendingIntent);

        quinoaContext.getActivityRecognitionClient().removeActivityUpdates(pendingIntent);
    }
}
