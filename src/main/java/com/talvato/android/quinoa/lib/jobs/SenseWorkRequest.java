/*
 * Immutable description of a periodic asynchronous worker: tag, interval in seconds, worker class,
 * WorkManager constraints, input data, and a replace-current flag. Value equality over all six
 * fields lets callers compare requests.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;

import com.talvato.android.quinoa.lib.BaseAsynchronousWorker;

public class SenseWorkRequest {

    private final String tag;
    private final long intervalSecs;
    private final Class<? extends BaseAsynchronousWorker> workerClass;
    /**
     * Compared with Constraints.equals, so two requests with equal constraint values count as
     * equal.
     */
    private final Constraints constraints;
    private final Data data;
    private final boolean replaceCurrent;

    public SenseWorkRequest(String tag, long intervalSecs,
                            Class<? extends BaseAsynchronousWorker> workerClass,
                            Constraints constraints, Data data, boolean replaceCurrent) {
        this.tag = tag;
        this.intervalSecs = intervalSecs;
        this.workerClass = workerClass;
        this.constraints = constraints;
        this.data = data;
        this.replaceCurrent = replaceCurrent;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public Data getData() {
        return data;
    }

    public long getIntervalSecs() {
        return intervalSecs;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends BaseAsynchronousWorker> getWorkerClass() {
        return workerClass;
    }

    public boolean isReplaceCurrent() {
        return replaceCurrent;
    }

    /**
     * Dereferences tag, workerClass and constraints without null checks, so those three must be
     * non-null for equals and hashCode to work; only data may be null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;

        if (!(o instanceof SenseWorkRequest)) return false;

        SenseWorkRequest that = (SenseWorkRequest) o;

        if (!tag.equals(that.tag)) return false;
        if (intervalSecs != that.intervalSecs) return false;
        if (!workerClass.equals(that.workerClass)) return false;
        if (!constraints.equals(that.constraints)) return false;
        if (replaceCurrent != that.replaceCurrent) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    /**
     * Mixes the same six fields as equals with the multiply-by-31 pattern; the long interval is
     * folded by XOR of its two 32-bit halves.
     */
    @Override
    public int hashCode() {
        int result = (int) (intervalSecs ^ (intervalSecs >>> 32));
        result = 31 * result + tag.hashCode();
        result = 31 * result + workerClass.hashCode();
        result = 31 * result + constraints.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (replaceCurrent ? 1 : 0);
        return result;
    }
}
