package app.config2;

/**
 * Entry point for the SDK's own event reports.
 */
public final class Monitor {
    private static final Monitor instance = new Monitor();

    private Monitor() {
    }

    public static Monitor getInstance() {
        return instance;
    }

    public boolean report(TrackedEvent event) {
        return ReportLogger.log(event);
    }
}
