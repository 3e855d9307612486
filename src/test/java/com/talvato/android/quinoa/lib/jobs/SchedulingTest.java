package com.talvato.android.quinoa.lib.jobs;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.BaseJobService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkStartWorker;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingWorker;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.await;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the SDK's background jobs through WorkManager, JobScheduler and the GCM Network Manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class SchedulingTest {

    static final List<String> RUN_TAGS = new CopyOnWriteArrayList<>();

    public static class TaskService extends BaseGcmTaskService {
        @Override
        public void destroyTask() {
        }

        @Override
        public void initializeTask(QuinoaContext quinoaContext) {
        }

        @Override
        public int runTask(TaskParams taskParameters) {
            RUN_TAGS.add(taskParameters.getTag());
            return 0;
        }
    }

    public static class JobService extends BaseJobService {
        @Override
        protected void rescheduleSelf(JobParameters jobParams) {
        }

        @Override
        protected void doWork(JobParameters jobParams) {
        }

        @Override
        protected boolean stopWork(JobParameters jobParams) {
            return false;
        }
    }

    private QuinoaContext quinoaContext;

    @Before
    public void setUp() {
        QuinoaTestSupport.startSdk();
        quinoaContext = new QuinoaContext(app());
    }

    private SenseJobScheduler scheduler(int minSdkForJobScheduler, int minSdkForPeriodicJobs) {
        return new SenseJobScheduler(quinoaContext, quinoaContext.getGcmNetworkManager(),
                new ScheduledServiceManager(quinoaContext, new TimeHelper()), minSdkForJobScheduler, minSdkForPeriodicJobs);
    }

    @Test
    public void startWorkerSchedulesThePeriodicWork() throws Exception {
        runWorker(SdkStartWorker.class, Data.EMPTY);

        for (String tag : new String[]{ConfigDownloadWorker.TAG, HeartbeatWorker.TAG, ErrorUploadingWorker.TAG,
                "EventUploadingWorker"}) {
            List<WorkInfo> infos = work(tag);
            assertTrue(tag, infos.stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED));
        }
    }

    @Test
    public void jobSchedulerGetsAPeriodicJob() {
        scheduler(21, 24).scheduleJob(new SenseJobRequest(3600, false, JobService.class, TaskService.class,
                "Job", JobInfo.NETWORK_TYPE_ANY, false, new Bundle()));

        List<JobInfo> jobs = quinoaContext.getJobScheduler().getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(JobService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(3600_000L, jobs.get(0).getIntervalMillis());
    }

    @Test
    public void gcmTaskRunsInItsServiceWhenDue() throws Exception {
        scheduler(99, 99).scheduleSingleGcmTask(TaskService.class, "Task", new Bundle(), 0, false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK, started.getAction());

        Robolectric.buildService(TaskService.class, started).create().startCommand(0, 1);
        await(() -> RUN_TAGS.contains("Task.oneoff"));
    }
}
