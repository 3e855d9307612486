package com.talvato.android.quinoa.lib.jobs;

/**
 * Shared key names and job-type values for job-execution logging.
 */
public final class JobLoggingConstants {

    /**
     * Job type for GcmTask
     */
    public static final String GCM_JOB_TYPE = "GcmTask";

    /**
     * Job type for JobService
     */
    public static final String JOB_SERVICE_JOB_TYPE = "JobService";

    /**
     * Job type for WorkManager
     */
    public static final String WORKER_JOB_TYPE = "WorkManager";

    /**
     * Unique ID of the actual worker implementation to execute the job
     * (i.e. service, task or worker)
     * Optional depending on how the job was implemented
     */
    public static final String KEY_WORK_ID = "workId";
    /**
     * The name of the job to execute
     * Optional depending on how the job was implemented
     */
    public static final String KEY_WORK_NAME = "workName";
    /**
     * The period (in seconds) at which the job will run
     * Optional depending on how the job was implemented
     */
    public static final String KEY_WORK_PERIOD = "workPeriod";
    /**
     * The initial delay (in seconds) before the job will be executed for the first time
     * Optional depending on how the job was implemented
     */
    public static final String KEY_WORK_INITIAL_DELAY = "initialDelay";


    /**
     * The System time at which the job is registered (system clock time)
     */
    public static final String KEY_WORK_RUN = "work_run_id";
    /**
     * The job type as defined by one of the GCM_JOB_TYPE, JOB_SERVICE_JOB_TYPE or WORKER_JOB_TYPE
     * constants
     */
    public static final String KEY_JOBTYPE = "job_type";
    /**
     * The time the job was run (linked to {@link #KEY_JOBTYPE} and {@link #KEY_WORK_ID}
     * (system time)
     */
    public static final String KEY_JOBRUN = "job_run_id";
    /**
     * Did the job run successfully or not
     */
    public static final String KEY_SUCCESS = "success";
    /**
     * Error message of a failed job
     */
    public static final String KEY_ERROR = "error_message";

    // This is intended to be a pure static utility class method
    private JobLoggingConstants() {
    }
}
