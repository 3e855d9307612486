/*
 * Holds the settings of one recurring background job as an immutable value: the repeat interval,
 * the service classes for the JobScheduler, GCM and worker paths, the network and charging needs,
 * and the extras bundle. SenseJobScheduler reads these through the getters to build its task
 * objects, and equals and hashCode let two requests for the same job compare alike. The minimum
 * latency is derived once in the constructors from the interval, so it never falls out of step
 * with it.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.os.Bundle;

import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.BaseJobService;
import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.TimeConstants;

public class SenseJobRequest {

    /**
     * Repeat period in seconds; the GCM periodic task receives it unchanged, and getIntervalMs
     * converts it for callers that need milliseconds.
     */
    private final long intervalSecs;
    private final boolean updateCurrent;
    private final Class<? extends BaseJobService> jobServiceClass;
    private final Class<? extends BaseGcmTaskService> gcmTaskServiceClass;
    private final Class<? extends BaseSynchronousWorker> workerClass;
    private final String tag;
    private final int networkTypeRequired;
    private final boolean requiresCharging;
    /**
     * Extras handed to the task; may be null, a case equals and hashCode both handle.
     */
    private final Bundle bundle;
    /**
     * Half the interval in milliseconds, fixed at construction; integer division halves the
     * seconds first, so 901 s gives 450 s, that is 450000 ms, and an interval of 0 or 1 gives 0.
     */
    private final long minimumLatency;

    /**
     * Builds a request with no worker class, so getWorkerClass returns null; scheduleSingleGcmTask
     * uses this form with a zero interval and no job service.
     */
    public SenseJobRequest(long intervalSecs,
                           boolean updateCurrent,
                           Class<? extends BaseJobService> jobServiceClass,
                           Class<? extends BaseGcmTaskService> gcmTaskServiceClass,
                           String tag,
                           int networkTypeRequired,
                           boolean requiresCharging,
                           Bundle bundle) {
        this.intervalSecs = intervalSecs;
        this.updateCurrent = updateCurrent;
        this.jobServiceClass = jobServiceClass;
        this.gcmTaskServiceClass = gcmTaskServiceClass;
        this.tag = tag;
        this.networkTypeRequired = networkTypeRequired;
        this.requiresCharging = requiresCharging;
        this.bundle = bundle;

        // minimum latency is half the interval, in milliseconds
        this.minimumLatency = TimeConstants.MILLISECOND.fromSeconds(intervalSecs / 2);

        this.workerClass = null;
    }

    /**
     * Same as the constructor above but also records the worker class; the two must be kept in
     * step when fields are added.
     */
    public SenseJobRequest(long intervalSecs,
                           boolean updateCurrent,
                           Class<? extends BaseJobService> jobServiceClass,
                           Class<? extends BaseGcmTaskService> gcmTaskServiceClass,
                           String tag,
                           int networkTypeRequired,
                           boolean requiresCharging,
                           Bundle bundle,
                           Class<? extends BaseSynchronousWorker> workerClass) {
        this.intervalSecs = intervalSecs;
        this.updateCurrent = updateCurrent;
        this.jobServiceClass = jobServiceClass;
        this.gcmTaskServiceClass = gcmTaskServiceClass;
        this.tag = tag;
        this.networkTypeRequired = networkTypeRequired;
        this.requiresCharging = requiresCharging;
        this.bundle = bundle;

        // minimum latency is half the interval, in milliseconds
        this.minimumLatency = TimeConstants.MILLISECOND.fromSeconds(intervalSecs / 2);

        this.workerClass = workerClass;
    }

    /**
     * Compares every stored field except minimumLatency, which is derived from intervalSecs and so
     * agrees whenever the intervals do; each reference field may be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SenseJobRequest)) return false;

        SenseJobRequest that = (SenseJobRequest) o;

        if (intervalSecs != that.intervalSecs) return false;
        if (updateCurrent != that.updateCurrent) return false;
        if (networkTypeRequired != that.networkTypeRequired) return false;
        if (requiresCharging != that.requiresCharging) return false;
        if (jobServiceClass != null ? !jobServiceClass.equals(that.jobServiceClass) : that.jobServiceClass != null)
            return false;
        if (gcmTaskServiceClass != null ? !gcmTaskServiceClass.equals(that.gcmTaskServiceClass) : that.gcmTaskServiceClass != null)
            return false;
        if (workerClass != null ? !workerClass.equals(that.workerClass) : that.workerClass != null)
            return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        return bundle != null ? bundle.equals(that.bundle) : that.bundle == null;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Class<? extends BaseGcmTaskService> getGcmTaskServiceClass() {
        return gcmTaskServiceClass;
    }

    /**
     * Interval converted from seconds to milliseconds on each call; package-private, for use
     * inside this package.
     */
    long getIntervalMs() {
        return TimeConstants.MILLISECOND.fromSeconds(getIntervalSecs());
    }

    public long getIntervalSecs() {
        return intervalSecs;
    }

    public Class<? extends BaseJobService> getJobServiceClass() {
        return jobServiceClass;
    }

    public long getMinimumLatency() {
        return minimumLatency;
    }

    public int getNetworkTypeRequired() {
        return networkTypeRequired;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends BaseSynchronousWorker> getWorkerClass() {
        return workerClass;
    }

    /**
     * Combines the same fields equals compares, in the usual multiply-by-31 pattern, so equal
     * requests hash alike; the long interval is folded by XOR of its high and low 32 bits.
     */
    @Override
    public int hashCode() {
        int result = (int) (intervalSecs ^ (intervalSecs >>> 32));
        result = 31 * result + (updateCurrent ? 1 : 0);
        result = 31 * result + (jobServiceClass != null ? jobServiceClass.hashCode() : 0);
        result = 31 * result + (gcmTaskServiceClass != null ? gcmTaskServiceClass.hashCode() : 0);
        result = 31 * result + (workerClass != null ? workerClass.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (networkTypeRequired ^ (networkTypeRequired >>> 32));
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (bundle != null ? bundle.hashCode() : 0);
        return result;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public boolean requiresCharging() {
        return requiresCharging;
    }

    /**
     * Debug text for traces, listing every field except minimumLatency.
     */
    @Override
    public String toString() {
        return "SenseJobRequest{" +
                "intervalSecs=" + intervalSecs +
                ", updateCurrent=" + updateCurrent +
                ", jobServiceClass=" + jobServiceClass +
                ", gcmTaskServiceClass=" + gcmTaskServiceClass +
                ", workerClass=" + workerClass +
                ", tag='" + tag + '\'' +
                ", requiresNetwork=" + networkTypeRequired +
                ", requiresCharging=" + requiresCharging +
                ", bundle=" + bundle +
                '}';
    }
}
