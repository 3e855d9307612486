// Stand-in for play-services-gcm (GCM Network Manager, not served): a task run once within a window.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    private final long windowStart;

    OneoffTask(Builder builder) {
        super(builder);
        if (builder.windowStart < 0 || builder.windowEnd < builder.windowStart) {
            throw new IllegalArgumentException("Invalid execution window");
        }
        windowStart = builder.windowStart;
    }

    @Override
    long firstDelaySeconds() {
        return windowStart;
    }

    @Override
    long periodSeconds() {
        return 0;
    }

    public static class Builder extends Task.Builder<Builder> {
        long windowStart = -1;
        long windowEnd = -1;

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            windowEnd = windowEndSeconds;
            return this;
        }

        @Override
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
