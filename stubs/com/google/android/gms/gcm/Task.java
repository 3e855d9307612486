// Stand-in for play-services-gcm (GCM Network Manager, not served): the common part of a task.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;
    private final Bundle extras;

    Task(Builder<?> builder) {
        if (builder.service == null || builder.tag == null) {
            throw new IllegalArgumentException("A task needs a service and a tag");
        }
        serviceName = builder.service.getName();
        tag = builder.tag;
        updateCurrent = builder.updateCurrent;
        extras = builder.extras;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** Seconds from scheduling to the first run. */
    abstract long firstDelaySeconds();

    /** Seconds between runs, or 0 for a task that runs once. */
    abstract long periodSeconds();

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        Class<? extends GcmTaskService> service;
        String tag;
        boolean updateCurrent;
        Bundle extras;

        public B setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return (B) this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return (B) this;
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return (B) this;
        }

        /** Persistence, charging and network requirements are not modelled here. */
        public B setPersisted(boolean persisted) {
            return (B) this;
        }

        public B setRequiresCharging(boolean requiresCharging) {
            return (B) this;
        }

        public B setRequiredNetwork(int requiredNetwork) {
            return (B) this;
        }

        public B setExtras(Bundle extras) {
            this.extras = extras;
            return (B) this;
        }

        public abstract Task build();
    }
}
