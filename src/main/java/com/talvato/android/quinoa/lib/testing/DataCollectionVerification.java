/*
 * Drives an on-device check of the data-collection pipeline. It begins by scheduling an immediate
 * configuration download and showing an ongoing status notification. It can then inject a
 * fabricated visit into the visit detector or start a location pull. On finish it re-enables the
 * international shutoff and schedules immediate visit annotation. All status messages use one
 * notification id, so each new message replaces the last, and the object passes itself to the
 * visit detector as the location-request callback, whose two methods do nothing.
 */
package com.talvato.android.quinoa.lib.testing;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;
import com.talvato.android.quinoa.lib.verification.VerificationLocationPuller;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.IRequestVisitLocationsViaJobScheduler;
import com.talvato.android.quinoa.lib.visit.NotifyVisitRequest;
import com.talvato.android.quinoa.lib.visit.PostVisitSensorsController;
import com.talvato.android.quinoa.lib.visit.Visit;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitLocationRequest;
import com.talvato.android.quinoa.lib.visit.VisitType;

public class DataCollectionVerification extends TestingFeature
        implements IRequestVisitLocationsViaJobScheduler {

    /**
     * Fixed id shared by every showNotification call here, so Android updates the one existing
     * notification instead of stacking new ones.
     */
    public static final int NOTIFICATION_ID = 888125;
    public static final String EXTRA_TESTING = "data_collection_verification_extra";
    public static final String EXTRA_FORCED = "data_collection_force_upload_extra";

    /**
     * Seconds; converted to 10,000 ms and passed as the first value of the fake visit's location
     * request.
     */
    @VisibleForTesting
    static final int LOCATION_REQUEST_INTERVAL_SECS = 10;

    private static final Tracer TRACER = new Tracer(DataCollectionVerification.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final VisitDetector visitDetector;
    private final VerificationLocationPuller verificationLocationPuller;
    private final TestManager testManager;
    private final FakeVisitGenerator fakeVisitGenerator;

    /**
     * Package-private, so code outside this package obtains instances through
     * DataCollectionVerificationBuilder, which fills in default collaborators.
     */
    @SuppressWarnings("all")
    DataCollectionVerification(@NonNull QuinoaContext quinoaContext,
                               @NonNull PeriodicServiceScheduler periodicServiceScheduler,
                               @NonNull VisitDetector visitDetector,
                               @NonNull FakeVisitGenerator fakeVisitGenerator,
                               @NonNull VerificationLocationPuller verificationLocationPuller,
                               @NonNull TestManager testManager,
                               @NonNull TestingConstraint... testingConstraints) {
        super(testingConstraints);
        this.verificationLocationPuller = verificationLocationPuller;
        this.quinoaContext = quinoaContext;
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.visitDetector = visitDetector;
        this.testManager = testManager;
        this.fakeVisitGenerator = fakeVisitGenerator;
    }

    @Override
    public void finish() {
        // Undoes the disableInternationalShutoff that Sense360Testing.verifyDataCollection
        // performs before the run starts.
        testManager.enableInternationalShutoff();
        periodicServiceScheduler.triggerInstantVisitAnnotating(true);
    }

    @Override
    protected void proceed() {
        periodicServiceScheduler.triggerInstantConfigDownloading(
                true, TestingFeatureType.DATA_COLLECTION);
        // Ongoing, so the user cannot swipe it away while the download is pending; a later call
        // with the same id replaces it.
        showNotification("Configuration downloading...", true);
    }

    // region public methods
    public void showNotification(String message, boolean isOngoing) {
        // Each message is also written to the production debug log before the notification is
        // posted to the testing channel.
        TRACER.traceProductionDebugLog(message);
        NotificationHelper.showNotification(quinoaContext,
                NOTIFICATION_ID,
                "Data collection verification",
                message,
                isOngoing,
                Sense360Testing.TESTING_NOTIFY_CHANNEL_ID);
    }

    public void triggerFakeVisit() {
        // The fake visit ends now and starts 30 minutes earlier, as FakeVisitGenerator builds it.
        Visit fakeVisit = fakeVisitGenerator.generate(System.currentTimeMillis());
        // Timings in ms are 10,000, 60,000 and 1,000, tagged with a VERIFICATION detect type and a
        // DEPARTURE visit type.
        VisitLocationRequest visitLocationRequest = new VisitLocationRequest(
                TimeConstants.SECOND.numMs(LOCATION_REQUEST_INTERVAL_SECS),
                TimeConstants.MINUTE.numMs(), TimeConstants.SECOND.numMs(),
                DetectType.VERIFICATION, VisitType.DEPARTURE);
        // This object serves as the request's IRequestVisitLocationsViaJobScheduler, and its
        // methods below do nothing here.
        visitDetector.notify(new NotifyVisitRequest(
                fakeVisit, DataCollectionVerification.this, visitLocationRequest));
    }

    public void triggerLocationPulling() {
        showNotification("Pulling location...", true);
        verificationLocationPuller.triggerLocationPulling();
    }
    // endregion

    // region IRequestVisitLocationsViaJobScheduler methods
    @Override
    public void setSensorController(
            PostVisitSensorsController visitSensorsController) {
        // No op
    }

    @Override
    public void stopLocationUpdates() {
        // No op
    }
    // endregion
}
