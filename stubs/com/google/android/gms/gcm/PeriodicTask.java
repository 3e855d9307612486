// Stand-in for play-services-gcm (GCM Network Manager, not served): a task run every period.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long period;

    PeriodicTask(Builder builder) {
        super(builder);
        if (builder.period <= 0) {
            throw new IllegalArgumentException("A periodic task needs a period");
        }
        period = builder.period;
    }

    @Override
    long firstDelaySeconds() {
        return period;
    }

    @Override
    long periodSeconds() {
        return period;
    }

    public static class Builder extends Task.Builder<Builder> {
        long period = -1;

        public Builder setPeriod(long periodSeconds) {
            period = periodSeconds;
            return this;
        }

        @Override
        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
