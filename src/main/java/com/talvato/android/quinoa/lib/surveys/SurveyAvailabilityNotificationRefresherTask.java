/*
 * Runs one pass of the survey-notification check. During the configured restricted window it does
 * nothing. Otherwise it downloads the current survey, merges it into the stored notification, and
 * passes it through a chain of gates: the null check, availability, SDK opt-out, OS notification
 * permission and the validator. Each failing gate records an event and stamps the worker's
 * last-execution time before returning. When every gate passes, the task either sends the
 * notification, refreshes it a limited number of times, or does nothing once refreshes are
 * exhausted. Two timestamps are kept: the worker tag marks finished passes, while this task's tag
 * marks only real sends and drives the interval check.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationManagerCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

import java.util.Calendar;

/**
 * The task which handles creation/refresh of survey availability notifications. This refresher
 * task will check the survey availability endpoint, send the relevant notification if necessary,
 * log the outcome and update refresh counts. This handles the core business logic related to survey
 * notifications.
 */
public class SurveyAvailabilityNotificationRefresherTask {

    private static final Tracer TRACER = new Tracer(SurveyAvailabilityNotificationRefresherTask.class.getSimpleName());
    public static final String TAG = "SurveyAvailabilityNotificationRefresherTask";

    private final QuinoaContext quinoaContext;
    private final ScheduledServiceManager scheduledServiceManager;
    private final NotificationRefresherController notificationRefresherController;
    private final TimeHelper timeHelper;
    private final SurveyNotificationManager surveyNotificationManager;
    private final SdkManager sdkManager;
    private final ConfigProvider configProvider;
    private final SurveyValidator surveyValidator;
    private final NotificationSender notificationSender;
    private final SurveyNotificationEventsManager eventsManager;
    private final SurveyAvailabilityDownloader surveyAvailabilityDownloader;

    SurveyAvailabilityNotificationRefresherTask(QuinoaContext quinoaContext,
                                                TimeHelper timeHelper,
                                                ScheduledServiceManager scheduledServiceManager,
                                                SdkManager sdkManager,
                                                SurveyNotificationManager surveyNotificationManager,
                                                ConfigProvider configProvider,
                                                SurveyValidator surveyValidator,
                                                NotificationSender notificationSender,
                                                NotificationRefresherController notificationRefresherController,
                                                SurveyNotificationEventsManager eventsManager,
                                                SurveyAvailabilityDownloader surveyAvailabilityDownloader) {
        this.quinoaContext = quinoaContext;
        this.timeHelper = timeHelper;
        this.scheduledServiceManager = scheduledServiceManager;
        this.sdkManager = sdkManager;
        this.surveyNotificationManager = surveyNotificationManager;
        this.configProvider = configProvider;
        this.surveyValidator = surveyValidator;
        this.notificationSender = notificationSender;
        this.notificationRefresherController = notificationRefresherController;
        this.eventsManager = eventsManager;
        this.surveyAvailabilityDownloader = surveyAvailabilityDownloader;
    }

    /**
     * Builds an event stamped with the current wall-clock millis and hands it to the events
     * manager. Every exit of doJob goes through here except the restricted-window branch and the
     * exhausted-refreshes branch.
     */
    private void saveEvent(String surveyNotificationId, int eventType, String redirectUrl) {
        SurveyNotificationEvent event = new SurveyNotificationEvent(surveyNotificationId,
                eventType,
                timeHelper.getCurrentTimeInMills(),
                redirectUrl);
        eventsManager.saveNotificationEvent(event);
    }

    @VisibleForTesting
    boolean areNotificationsEnabled(QuinoaContext quinoaContext) {
        NotificationManagerCompat notificationManager = quinoaContext.getNotificationManagerCompat();
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Perform the refresh notification operation
     */
    void doJob() {
        Calendar currentTime = Calendar.getInstance();

        // If a config key is missing, the hour falls back to -1, and that value is passed
        // unchanged to the time helper.
        int restrictedStartHour = getRestrictedTimeHour(configProvider, "restrictedStartTimeHour");
        int restrictedEndHour = getRestrictedTimeHour(configProvider, "restrictedEndTimeHour");
        if (timeHelper.isWithinRestrictedTimeWindow(currentTime, restrictedStartHour, restrictedEndHour)) {
            TRACER.trace("Not checking for or showing notification since inside of restricted time window");
        } else {
            // Loaded before the download so that isNewSurvey can compare the stored id with the
            // server's survey id.
            SurveyNotification currentSurveyNotification = surveyNotificationManager.loadNotification();

            Survey survey = surveyAvailabilityDownloader.download();
            // A null survey comes from a non-success HTTP status, or from a body that could not be
            // read or parsed.
            if (survey == null) {
                TRACER.traceError(new Exception("Survey Availability notification returned null. Skipping execution..."));
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_NULL.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

            // This check must run before updateQuinoaNotification, which overwrites the stored id
            // with the survey id; compared afterwards, the ids would always match. A changed id
            // resets the refresh counter, so a new survey gets its full refresh allowance.
            if (isNewSurvey(currentSurveyNotification, survey)) {
                notificationRefresherController.restartRefreshCounter();
            }

            // The downloaded survey is persisted before any gate runs, even when it is not
            // available.
            surveyNotificationManager.saveNotification(survey);

            if (!updateQuinoaNotification(survey, currentSurveyNotification)) {
                // This branch runs when the survey is unavailable, so any notification still on
                // screen may be cleared.
                if (checkAndRemoveNotification()) {
                    TRACER.trace("Survey Availability notification missing required fields. Removing existing notification and skipping execution...");
                } else {
                    TRACER.trace("Survey Availability notification missing required fields. Skipping execution...");
                }
                // In this branch the id was not overwritten, so the event carries the previously
                // stored id.
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.SURVEY_NOTIFICATION_MISSING.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

            if (!sdkManager.canShowSurveyNotifications()) {
                TRACER.trace("Showing survey notifications is disabled. Skipping execution...");
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.USER_OPTED_OUT.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

            if (!areNotificationsEnabled(quinoaContext)) {
                TRACER.trace("Notifications are disabled for this application. Skipping execution...");
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.PERMISSION_DENIED.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

            // Validation runs after the survey fields were merged in, so the validator sees the
            // new id and url.
            if (!surveyValidator.isValidToShow(currentSurveyNotification)) {
                TRACER.trace("No valid notification found. Skipping execution...");
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.INVALID_NOTIFICATION.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                return;
            }

            // Example: with an interval of 3600000 ms, a last send at 1000 and a current time of
            // 3601500, the difference of 3600500 exceeds the interval, so a real send happens and
            // both timestamps are saved.
            if (hasNotificationIntervalPassedBeforeSending(currentSurveyNotification)) {
                TRACER.trace("Sending notification");
                notificationSender.send(currentSurveyNotification);
                // Resetting the counter starts the refresh allowance over after each real send.
                notificationRefresherController.restartRefreshCounter();
                notifyClients(new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT"));
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.ACTION_SENT.getActionId(), currentSurveyNotification.getRedirectHandler());
                scheduledServiceManager.saveLastExecutionTime(SurveyAvailabilityNotificationRefresherWorker.TAG);
                // This is the only place this task's tag is stamped, so the interval is measured
                // from the last real send, not from the last pass or refresh.
                scheduledServiceManager.saveLastExecutionTime(TAG);
            } else if (notificationRefresherController.exhaustedRefreshes()) {
                TRACER.trace("Not refreshing notification because exhausted notification refreshes");
            } else {
                TRACER.trace("Refreshing notification");
                // A refresh re-sends the same notification and counts toward the limit, but stamps
                // neither last-execution time.
                notificationSender.send(currentSurveyNotification);
                notificationRefresherController.incrementCurrentRefreshes();
                saveEvent(currentSurveyNotification.getId(), SurveyNotificationEventType.ACTION_REFRESHED.getActionId(), currentSurveyNotification.getRedirectHandler());
            }
        }
    }

    private boolean isNewSurvey(SurveyNotification currentSurveyNotification, Survey survey) {
        // Returns true only when both objects exist, the stored id is non-null and it differs from
        // the survey id. A first survey, with no stored id, does not count as new.
        return survey != null && currentSurveyNotification != null && currentSurveyNotification.getId() != null
                && !currentSurveyNotification.getId().equals(survey.getSurveyId());
    }

    private int getRestrictedTimeHour(ConfigProvider configProvider, String restrictedTimeHourName) {
        return configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, restrictedTimeHourName, -1);
    }

    private boolean checkAndRemoveNotification() {
        // On API 23 and later, the notification is cleared only if the sender reports one showing;
        // below API 23, it is cleared unconditionally. The return value says whether a clear was
        // issued and only selects the log message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationSender.isShowingANotification()) {
            notificationSender.clearNotification();
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationSender.clearNotification();
            return true;
        }

        return false;
    }

    private boolean updateQuinoaNotification(Survey survey, SurveyNotification currentSurveyNotification) {
        // When the survey is unavailable, returns false and leaves the notification untouched.
        // Otherwise it copies id, url, project id, interview length and third-party user id, and
        // keeps the stored title, text, ticker, interval and redirect handler.
        if (!survey.getSurveyAvailable()) {
            return false;
        }
        currentSurveyNotification.setId(survey.getSurveyId());
        currentSurveyNotification.setUrl(survey.getSurveyUrl());
        currentSurveyNotification.setProjectId(survey.getProjectId());
        currentSurveyNotification.setLengthOfInterview(survey.getLengthOfInterview());
        currentSurveyNotification.setThirdPartyUserId(survey.getThirdPartyUserId());
        return true;
    }

    public boolean hasNotificationIntervalPassedBeforeSending(SurveyNotification notification) {
        // The last-execution time under this task's tag is the time of the last real send. The
        // comparison is strict, so a difference exactly equal to the interval does not pass.
        long currentTime = timeHelper.getCurrentTimeInMills();
        long lastExecutionTime = scheduledServiceManager.getLastExecutionTime(TAG);
        long intervalInMillis = notification.getInterval();
        return currentTime - lastExecutionTime > intervalInMillis;
    }

    private void notifyClients(Intent intent) {
        // send it to ourselves
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        // Setting the package makes the broadcast explicit to this app. Without package info, it
        // goes out with no package restriction.
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }
}
