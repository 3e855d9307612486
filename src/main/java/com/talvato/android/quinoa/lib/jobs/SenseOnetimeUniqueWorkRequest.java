/*
 * Mutable holder pairing a one-time WorkManager request with a unique work name and the
 * ExistingWorkPolicy that decides what happens when work of that name already exists; setters
 * allow any of the three to be replaced after construction.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

public class SenseOnetimeUniqueWorkRequest {

    /**
     * No value is checked; any field may be null.
     */
    private ExistingWorkPolicy existingWorkPolicy;
    private String name;
    private OneTimeWorkRequest workRequest;

    public SenseOnetimeUniqueWorkRequest(OneTimeWorkRequest workRequest, String name,
                                         ExistingWorkPolicy existingWorkPolicy) {
        this.workRequest = workRequest;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public ExistingWorkPolicy getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public String getName() {
        return name;
    }

    public OneTimeWorkRequest getWorkRequest() {
        return workRequest;
    }

    public void setExistingWorkPolicy(ExistingWorkPolicy existingWorkPolicy) {
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkRequest(OneTimeWorkRequest workRequest) {
        this.workRequest = workRequest;
    }
}
