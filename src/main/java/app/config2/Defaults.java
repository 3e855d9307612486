package app.config2;

final class Defaults {
    private Defaults() {
    }

    /**
     * Half of the view for one second.
     */
    static final TrackerConfig.TrackingOptions trackingOptions = new TrackerConfig.TrackingOptions(50, 1000);
}
