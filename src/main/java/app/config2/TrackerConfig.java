package app.config2;

public final class TrackerConfig {
    private TrackerConfig() {
    }

    /**
     * When a view counts as seen: at least this share of it on screen for at least this long.
     */
    public static final class TrackingOptions {
        final int minVisiblePercent;
        final long minVisibleMillis;

        public TrackingOptions(int minVisiblePercent, long minVisibleMillis) {
            this.minVisiblePercent = minVisiblePercent;
            this.minVisibleMillis = minVisibleMillis;
        }
    }
}
