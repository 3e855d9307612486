package app.ads.util;

/**
 * A VAST time code, [HH:]MM:SS[.mmm].
 */
public class TimeCode {
    private final long millis;

    public TimeCode(String timeCode) {
        String[] parts = timeCode.split(":");
        long total = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            total = total * 60 + Long.parseLong(parts[i]);
        }
        this.millis = total * 60000 + Math.round(Double.parseDouble(parts[parts.length - 1]) * 1000);
    }

    public long getMillis() {
        return millis;
    }
}
