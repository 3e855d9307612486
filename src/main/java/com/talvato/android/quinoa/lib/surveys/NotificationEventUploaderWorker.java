package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * Worker that uploads the survey notification metrics through a {@link NotificationEventUploaderTask}.
 */
public class NotificationEventUploaderWorker extends BaseSynchronousWorker {

    public static final String TAG = "NotificationEventUploaderWorker";

    public NotificationEventUploaderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @VisibleForTesting
    NotificationEventUploaderTask getNotificationEventUploaderTask() {
        QuinoaContext quinoaContext = getQuinoaContext();
        return new NotificationEventUploaderTask(quinoaContext, getUserDataManager(quinoaContext),
                new SurveyNotificationEventsManager(quinoaContext, new TimeHelper()),
                new HttpExceptionHandler(), new SurveyApiHelper());
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        getNotificationEventUploaderTask().uploadNotificationEvents(false);
        return ListenableWorker.Result.success();
    }
}
