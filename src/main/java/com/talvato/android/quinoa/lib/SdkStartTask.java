package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.users.AdvertisingInfoChecker;
import com.talvato.android.quinoa.lib.visit.VisitDetectorController;

/**
 * Turns on the SDK's data gathering once it has been started: the periodic jobs, visit detection
 * (when a config is present) and the advertising info check.
 */
public class SdkStartTask {
    private static final Tracer TRACER = new Tracer(SdkStartTask.class.getSimpleName());

    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final VisitDetectorController visitDetectorController;
    private final SensorConfigSettings sensorConfigSettings;
    private final AdvertisingInfoChecker advertisingInfoChecker;

    public SdkStartTask(PeriodicServiceScheduler periodicServiceScheduler,
                        VisitDetectorController visitDetectorController,
                        SensorConfigSettings sensorConfigSettings,
                        AdvertisingInfoChecker advertisingInfoChecker) {
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.visitDetectorController = visitDetectorController;
        this.sensorConfigSettings = sensorConfigSettings;
        this.advertisingInfoChecker = advertisingInfoChecker;
    }

    public void enableGathering() {
        TRACER.trace("Enabling gathering");
        periodicServiceScheduler.enableAll();
        if (sensorConfigSettings != null) {
            visitDetectorController.start();
        } else {
            // The first config download arrives later and restarts detection.
            periodicServiceScheduler.triggerInstantConfigDownloading(false, null);
        }
        advertisingInfoChecker.check();
    }
}
