package com.talvato.android.quinoa.lib.visit;

/**
 * Starts and stops visit detection for the SDK's start and stop.
 */
public class VisitDetectorController {

    private final VisitDetector visitDetector;

    public VisitDetectorController(VisitDetector visitDetector) {
        this.visitDetector = visitDetector;
    }

    public void start() {
        visitDetector.start();
    }

    public void stop() {
        visitDetector.stop();
    }
}
