/*
 * Stores the current survey notification as separate keys in a named shared-preferences file. The
 * two save methods write separate groups of keys. One takes title, text, ticker, interval and
 * redirect handler from a SurveyNotification. The other takes id, URL, project id, interview
 * length and third-party user id from a Survey. load reads all of these keys back into one
 * SurveyNotification, so every key is filled only after both saves, and clear removes everything
 * at once.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

public class SurveyNotificationStore
{
    /**
     * These are the preference keys, and load and the save methods must use the same names for a
     * value to come back.
     */
    static final String SURVEY_NOTIFICATION_ID_KEY = "survey_notification_id";
    static final String SURVEY_NOTIFICATION_TITLE_KEY = "survey_notification_title";
    static final String SURVEY_NOTIFICATION_TEXT_KEY = "survey_notification_text";
    static final String SURVEY_NOTIFICATION_TICKER_KEY = "survey_notification_ticker";
    static final String SURVEY_NOTIFICATION_URL_KEY = "survey_notification_url";
    static final String SURVEY_NOTIFICATION_INTERVAL_KEY = "survey_notification_interval";
    static final String SURVEY_NOTIFICATION_REDIRECT_HANDLER = "survey_notification_redirect_handler";
    static final String SURVEY_NOTIFICATION_PROJECT_ID = "survey_notification_project_id";
    static final String SURVEY_NOTIFICATION_LENGTH_OF_INTERVIEW = "survey_notification_length_of_interview";
    static final String SURVEY_NOTIFICATION_THIRD_PARTY_USER_ID = "survey_notification_third_party_user_id";

    private static final String DEFAULT_SURVEY_ID = "SenseNA";
    private static final Tracer TRACER = new Tracer("SurveyNotificationStore");

    private SurveyValidator surveyValidator;
    private SharedPreferences preferences;

    public SurveyNotificationStore(@NonNull QuinoaContext quinoaContext, @NonNull SurveyValidator surveyValidator,
                                   @NonNull String storeName)
    {
        this.surveyValidator = surveyValidator;
        this.preferences = quinoaContext.getSharedPreferences(storeName);
    }

    public void clear()
    {
        // Clears every key in this preferences file, not only the ones listed above.
        preferences.edit()
                .clear()
                .apply();
    }

    public long getInterval(long defaultInterval)
    {
        // Returns the caller's default when no interval has been saved, unlike load, which falls
        // back to 900.
        return preferences.getLong(SURVEY_NOTIFICATION_INTERVAL_KEY, defaultInterval);
    }

    public SurveyNotification load()
    {
        // Missing string keys come back as null, so a load after clear, or before both saves,
        // passes nulls to the SurveyNotification constructor.
        String surveyNotificationId = preferences.getString(SURVEY_NOTIFICATION_ID_KEY, null);
        String surveyNotificationTitle = preferences.getString(SURVEY_NOTIFICATION_TITLE_KEY, null);
        String surveyNotificationText = preferences.getString(SURVEY_NOTIFICATION_TEXT_KEY, null);
        String surveyNotificationTicker = preferences.getString(SURVEY_NOTIFICATION_TICKER_KEY, null);
        String surveyNotificationUrl = preferences.getString(SURVEY_NOTIFICATION_URL_KEY, null);
        String surveyNotificationRedirectHandler = preferences.getString(SURVEY_NOTIFICATION_REDIRECT_HANDLER, null);
        String surveyNotificationProjectId = preferences.getString(SURVEY_NOTIFICATION_PROJECT_ID, null);
        // A missing interview length reads as 0.
        Integer surveyLengthOfInterview = preferences.getInt(SURVEY_NOTIFICATION_LENGTH_OF_INTERVIEW, 0);
        String surveyThirdPartyUserId = preferences.getString(SURVEY_NOTIFICATION_THIRD_PARTY_USER_ID, null);

        // 900 is used when no interval is stored, the same value save writes for a null interval.
        long storedInterval = preferences.getLong(SURVEY_NOTIFICATION_INTERVAL_KEY, 900L);
        Long interval = storedInterval;

        return new SurveyNotification(surveyNotificationId, surveyNotificationTitle, surveyNotificationText,
                surveyNotificationTicker, surveyNotificationUrl, interval, surveyNotificationRedirectHandler,
                surveyNotificationProjectId, surveyLengthOfInterview, surveyThirdPartyUserId);
    }

    public void save(@NonNull SurveyNotification notification)
    {
        // Only these five keys are written here; the id and URL keys come from the Survey
        // overload.
        preferences.edit()
                .putString(SURVEY_NOTIFICATION_TITLE_KEY, notification.getTitle())
                .putString(SURVEY_NOTIFICATION_TEXT_KEY, notification.getText())
                .putString(SURVEY_NOTIFICATION_TICKER_KEY, notification.getTicker())
                .putLong(SURVEY_NOTIFICATION_INTERVAL_KEY,
                        notification.getInterval() == null ? 900L : notification.getInterval())
                .putString(SURVEY_NOTIFICATION_REDIRECT_HANDLER, notification.getRedirectHandler())
                .apply();
    }

    public void save(@NonNull Survey survey)
    {
        preferences.edit()
                .putString(SURVEY_NOTIFICATION_ID_KEY, TextUtils.isEmpty(survey.getSurveyId()) ? DEFAULT_SURVEY_ID : survey.getSurveyId())
                .putString(SURVEY_NOTIFICATION_URL_KEY, survey.getSurveyUrl())
                .putString(SURVEY_NOTIFICATION_PROJECT_ID, survey.getProjectId())
                .putInt(SURVEY_NOTIFICATION_LENGTH_OF_INTERVIEW, survey.getLengthOfInterview())
                .putString(SURVEY_NOTIFICATION_THIRD_PARTY_USER_ID, survey.getThirdPartyUserId())
                .apply();
    }
}
