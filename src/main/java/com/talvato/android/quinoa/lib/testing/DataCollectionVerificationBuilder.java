/*
 * Assembles a DataCollectionVerification, substituting a default instance for each collaborator
 * passed as null while using the given TestManager and constraints as they are. The one-argument
 * form passes null for all four optional collaborators, a fresh TestManager and no constraints, so
 * it yields a fully defaulted object.
 */
package com.talvato.android.quinoa.lib.testing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;
import com.talvato.android.quinoa.lib.verification.VerificationLocationCallback;
import com.talvato.android.quinoa.lib.verification.VerificationLocationPuller;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.VisitDetectorConfigurator;

public final class DataCollectionVerificationBuilder {

    private DataCollectionVerificationBuilder() {
        // Private constructor
    }

    public static DataCollectionVerification build(@NonNull QuinoaContext quinoaContext) {
        return build(quinoaContext, null, null, null, null,
                new TestManager(quinoaContext));
    }

    @SuppressWarnings("all")
    public static DataCollectionVerification build(@NonNull QuinoaContext quinoaContext,
                                                   @Nullable PeriodicServiceScheduler periodicServiceScheduler,
                                                   @Nullable VisitDetector visitDetector,
                                                   @Nullable FakeVisitGenerator fakeVisitGenerator,
                                                   @Nullable VerificationLocationPuller verificationLocationPuller,
                                                   @NonNull TestManager testManager,
                                                   @NonNull TestingConstraint... testingConstraints) {
        // Each null check is independent, so callers such as tests can inject any subset of
        // collaborators and let the rest default.
        if (periodicServiceScheduler == null) {
            periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(quinoaContext, null, null);
        }
        if (visitDetector == null) {
            visitDetector = VisitDetectorBuilder.build(quinoaContext);
        }
        if (fakeVisitGenerator == null) {
            // The default generator pairs a fresh id generator with a configurator backed by the
            // shared GlobalGson instance; the configurator supplies the fake visit's id.
            fakeVisitGenerator = new FakeVisitGenerator(
                    new EventItemIdGenerator(),
                    new VisitDetectorConfigurator(quinoaContext, GlobalGson.INSTANCE));
        }
        if (verificationLocationPuller == null) {
            // The default puller gets its location client from a new SenseGoogleApiFactory and
            // reports through a VerificationLocationCallback on the same context.
            verificationLocationPuller = new VerificationLocationPuller(
                    quinoaContext,
                    new SenseGoogleApiFactory().getLocationClientHandler(),
                    new VerificationLocationCallback(quinoaContext));
        }
        // Varargs constraints are forwarded unchanged; with none given, the feature receives an
        // empty constraint array.
        return new DataCollectionVerification(quinoaContext, periodicServiceScheduler, visitDetector,
                fakeVisitGenerator, verificationLocationPuller, testManager, testingConstraints);
    }
}
