/*
 * Static entry points for manual verification runs from an app. Each builds a QuinoaContext from
 * the given Android context, makes sure the high-importance testing notification channel exists on
 * Android O and later, and starts one check with its own list of preconditions. Data-collection
 * and survey runs first disable the international shutoff. The data-collection run restores it
 * when it catches a Google Play services or illegal-state failure, and shows a dialog in either
 * case. A further entry point starts the foreground travel service directly with fixed 30-second
 * timing extras.
 */
package com.talvato.android.quinoa.lib.testing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.testing.constraints.ConnectedToInternet;
import com.talvato.android.quinoa.lib.testing.constraints.ConnectedToWifiAp;
import com.talvato.android.quinoa.lib.testing.constraints.HasProperLibraries;
import com.talvato.android.quinoa.lib.testing.constraints.HasThirdPartyUserId;
import com.talvato.android.quinoa.lib.testing.constraints.HasUserId;
import com.talvato.android.quinoa.lib.testing.constraints.LocationServicesEnabled;
import com.talvato.android.quinoa.lib.testing.constraints.SdkStarted;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;
import com.talvato.android.quinoa.lib.testing.constraints.ValidSdkStartResultCode;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.TravelAndArrivalForegroundService;
import com.talvato.android.quinoa.lib.visit.VisitType;

import java.util.Arrays;
import java.util.List;

public final class Sense360Testing {

    /**
     * Package-private channel id shared with the verification classes' notifications; on Android O
     * and later those notifications appear only once createTestingNotificationChannel has created
     * the channel.
     */
    static final String TESTING_NOTIFY_CHANNEL_ID = "com.talvato.android.quinoa.testing";
    private static final String TESTING_NOTIFY_CHANNEL_NAME = "Testing";

    /**
     * Extra used when sending testing intent trigger intents
     */
    public static final String EXTRA_TESTING_FEATURE = "extra_testing_feature";

    private static final String TAG = "Sense360Testing";
    /**
     * Seconds, used for both the location-request expiration and the alarm interval of the
     * foreground service: 30 s = 30,000 ms.
     */
    private static final int LOC_REQUEST = 30;
    /**
     * Request code handed to the Google Play services error dialog.
     */
    private static final int GPS_ERROR_REQUEST_CODE = 999;

    private Sense360Testing() {
    }

    private static void createTestingNotificationChannel(QuinoaContext quinoaContext) {
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(
                quinoaContext.getNotificationManager());
        // Notification channels exist only from Android O, so older versions skip creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(
                    TESTING_NOTIFY_CHANNEL_ID, TESTING_NOTIFY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }
    }

    private static TestingConstraint[] getSurveyVerificationTestingConstraints(
            QuinoaContext quinoaContext) {
        // Copies the four common constraints into an array one slot longer and fills the final
        // slot with HasThirdPartyUserId, giving five. List.toArray with a larger array sets the
        // slot after the last element to null, and that is exactly the slot overwritten next.
        TestingConstraint[] testingConstraints = getTestingConstraints(quinoaContext);
        List<TestingConstraint> constraints = Arrays.asList(testingConstraints);
        TestingConstraint[] constraintsArray = new TestingConstraint[testingConstraints.length + 1];
        constraints.toArray(constraintsArray);
        constraintsArray[constraintsArray.length - 1] = new HasThirdPartyUserId(
                new UserDataManager(quinoaContext));

        return constraintsArray;
    }

    private static TestingConstraint[] getTestingConstraints(QuinoaContext quinoaContext) {
        // Shared preconditions, in this order: HasProperLibraries, HasUserId, SdkStarted and
        // ConnectedToInternet.
        return new TestingConstraint[]{
                new HasProperLibraries(new LibraryChecker()),
                new HasUserId(new UserDataManager(quinoaContext)),
                new SdkStarted(new SdkManager(quinoaContext)),
                new ConnectedToInternet(quinoaContext, new DeviceServices(quinoaContext))
        };
    }

    private static void showDialog(Context context, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Error");
        builder.setMessage(errorMessage);
        // With a null listener, pressing OK simply closes the dialog.
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void showGooglePlayServicesErrorDialog(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // The current availability code decides which error dialog Google Play services shows.
        int resultCode = availability.isGooglePlayServicesAvailable(
                activity.getApplicationContext());
        Dialog dialog = availability.getErrorDialog(activity, resultCode, GPS_ERROR_REQUEST_CODE);
        dialog.show();
    }

    public static void triggerForegroundService(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        // Extras use fixed keys and enum names: 30,000 ms for expiration and for the alarm
        // interval, 1,000 ms for the interval, LOCATION detect type and ARRIVAL visit type, with
        // the action "depart".
        Intent serviceIntent = quinoaContext.createIntent(TravelAndArrivalForegroundService.class);

        serviceIntent.putExtra("locRequestExpirationMs",
                TimeConstants.SECOND.numMs(LOC_REQUEST));
        serviceIntent.putExtra("locRequestIntervalMs",
                TimeConstants.SECOND.numMs());
        serviceIntent.putExtra("extra_detect_type",
                DetectType.LOCATION.name());
        serviceIntent.putExtra("extra_visit_type",
                VisitType.ARRIVAL.name());

        serviceIntent.putExtra("extra_alarm_interval",
                TimeConstants.SECOND.numMs(LOC_REQUEST));
        serviceIntent.setAction("depart");
        quinoaContext.startService(serviceIntent);
    }

    public static void triggerSurveyNotification(Activity activity) {
        QuinoaContext quinoaContext = new QuinoaContext(activity.getApplicationContext());
        TestManager testManager = new TestManager(quinoaContext);

        // The shutoff is disabled before the check is built and started.
        testManager.disableInternationalShutoff();
        createTestingNotificationChannel(quinoaContext);

        PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder
                .build(quinoaContext);
        // Any exception from building or starting the check is logged, and its message is shown in
        // an error dialog on the activity.
        try {
            new SurveyNotificationTesting(quinoaContext, periodicServiceScheduler,
                    getSurveyVerificationTestingConstraints(quinoaContext)).start();
        } catch (Exception error) {
            Log.e(TAG, "Survey verification ", error);
            showDialog(activity, error.getMessage());
        }
    }

    public static void verifyDataCollection(Activity activity, boolean forceUploads) {
        QuinoaContext quinoaContext = new QuinoaContext(activity.getApplicationContext());
        TestManager testManager = new TestManager(quinoaContext);
        testManager.disableInternationalShutoff();

        // Starts with the caller's forceUploads flag first; the result code is checked later by
        // ValidSdkStartResultCode rather than here.
        int startResultCode = Sense360.start(activity.getApplicationContext(), forceUploads);
        Log.i(TAG, "Sense360 start returned code " + startResultCode);

        createTestingNotificationChannel(quinoaContext);

        try {
            // Enables Tracer before the verification starts writing its status messages through
            // it.
            Tracer.setEnabled(true);

            DeviceServices deviceServices = new DeviceServices(quinoaContext);
            // The constraints here add location services and a Wi-Fi access point, and they omit
            // the HasUserId check used by the other runs.
            DataCollectionVerificationBuilder.build(quinoaContext, null, null,
                    null, null, testManager,
                    new HasProperLibraries(new LibraryChecker()),
                    new ValidSdkStartResultCode(startResultCode),
                    new SdkStarted(new SdkManager(quinoaContext)),
                    new LocationServicesEnabled(deviceServices),
                    new ConnectedToWifiAp(deviceServices),
                    new ConnectedToInternet(quinoaContext, deviceServices))
                    .start();
        } catch (GooglePlayServicesNotAvailableException error) {
            // Each caught failure is logged, shows a dialog and re-enables the shutoff disabled at
            // the start.
            Log.e(TAG, "Verify data collection", error);
            showGooglePlayServicesErrorDialog(activity);
            testManager.enableInternationalShutoff();
        } catch (IllegalStateException error) {
            Log.e(TAG, "Verify data collection", error);
            showDialog(activity, error.getMessage());
            testManager.enableInternationalShutoff();
        }
    }

    /**
     * Package-private; it uses only the shared constraints, does not touch the international
     * shutoff and does not catch exceptions from start.
     */
    static void verifyPersonalizedPlacesIdentification(
            Context context,
            double homeLatitude,
            double homeLongitude,
            double workLatitude,
            double workLongitude
    ) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        createTestingNotificationChannel(quinoaContext);
        new PersonalizedPlacesIdentificationVerification(
                quinoaContext,
                homeLatitude,
                homeLongitude,
                workLatitude,
                workLongitude,
                getTestingConstraints(quinoaContext)
        ).start();
    }
}
