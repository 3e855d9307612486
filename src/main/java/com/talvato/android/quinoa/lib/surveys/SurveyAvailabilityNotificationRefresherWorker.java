/*
 * WorkManager entry point that runs one survey-notification check per execution. work() builds a
 * new SurveyAvailabilityNotificationRefresherTask with its full set of collaborators and calls
 * doJob() synchronously. It reports success once doJob returns, whichever branch ran. The worker
 * keeps no state between runs; whatever survives is what the managers used by the task store.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class SurveyAvailabilityNotificationRefresherWorker extends BaseSynchronousWorker {

    /**
     * The task stamps its last-execution time under this tag when a pass ends at a gate or with a
     * real send.
     */
    public static final String TAG = "SurveyAvailabilityNotificationRefresherWorker";

    public SurveyAvailabilityNotificationRefresherWorker(@NonNull final Context context,
                                                         @NonNull final WorkerParameters params) {
        super(context, params);
    }

    @Override
    @NonNull
    protected Result work(@NonNull WorkerParameters params) {
        getNotificationAvailabilityRefresherTask().doJob();
        return Result.success();
    }

    @VisibleForTesting
    SurveyAvailabilityNotificationRefresherTask getNotificationAvailabilityRefresherTask() {
        QuinoaContext quinoaContext = getQuinoaContext();

        SurveyValidator surveyValidator = new SurveyValidator();
        SurveyNotificationManager surveyNotificationManager = new SurveyNotificationManager(quinoaContext, surveyValidator);
        TimeHelper timeHelper = new TimeHelper();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationPrefsManager notificationPrefsManager = new NotificationPrefsManager(quinoaContext);
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(notificationManager);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ConfigProvider configProvider = ConfigProvider.INSTANCE;
        SurveyNotificationEventsManager surveyNotificationEventsManager = new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());

        NotificationSender notificationSender = new NotificationSender(quinoaContext,
                configProvider,
                notificationManager,
                notificationPrefsManager,
                notificationChannelCreator,
                sdkManager);
        NotificationRefresherController notificationRefresherController = new NotificationRefresherController(quinoaContext, configProvider);

        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        SurveyApiHelper surveyApiHelper = new SurveyApiHelper();
        // The downloader gets the user data manager because it needs the third-party user id to
        // sign its token.
        SurveyAvailabilityDownloader surveyAvailabilityDownloader = new SurveyAvailabilityDownloader(quinoaContext, userDataManager, surveyApiHelper);
        return new SurveyAvailabilityNotificationRefresherTask(quinoaContext,
                timeHelper,
                scheduledServiceManager,
                sdkManager,
                surveyNotificationManager,
                configProvider,
                surveyValidator,
                notificationSender,
                notificationRefresherController,
                surveyNotificationEventsManager,
                surveyAvailabilityDownloader);
    }
}
