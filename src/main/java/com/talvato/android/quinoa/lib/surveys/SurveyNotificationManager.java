/*
 * Checks survey notifications and surveys with the validator before they reach the backing store,
 * and passes interval and load requests straight through to that store. A valid object is saved.
 * An invalid one clears the whole store, and only a non-null invalid object is also traced as an
 * error.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.ConfigurationInvalidException;

public class SurveyNotificationManager
{
    static final String CURRENT_SURVEY_NOTIFICATION_STORE_NAME = "com.talvato.current_survey_notification";

    private static final Tracer TRACER = new Tracer("SurveyNotificationManager");

    private SurveyNotificationStore surveyNotificationStore;
    private SurveyValidator surveyValidator;

    public SurveyNotificationManager(QuinoaContext quinoaContext, SurveyValidator surveyValidator)
    {
        // Builds the store over a fixed preferences name. The second constructor lets a caller
        // supply its own store.
        this(surveyValidator, new SurveyNotificationStore(quinoaContext, surveyValidator, CURRENT_SURVEY_NOTIFICATION_STORE_NAME));
    }

    public SurveyNotificationManager(SurveyValidator surveyValidator, SurveyNotificationStore surveyNotificationStore)
    {
        this.surveyValidator = surveyValidator;
        this.surveyNotificationStore = surveyNotificationStore;
    }

    public long getInterval(long defaultInterval)
    {
        return surveyNotificationStore.getInterval(defaultInterval);
    }

    public SurveyNotification loadNotification()
    {
        return surveyNotificationStore.load();
    }

    public void saveNotification(SurveyNotification notification)
    {
        if (surveyValidator.isValid(notification))
        {
            surveyNotificationStore.save(notification);
        }
        else
        {
            // A null notification clears the store silently, without tracing.
            if (notification != null)
            {
                TRACER.traceError(new ConfigurationInvalidException("SurveyNotification is invalid"));
            }

            // clear wipes every key, including the ones written from a Survey.
            surveyNotificationStore.clear();
        }
    }

    public void saveNotification(Survey survey)
    {
        if (surveyValidator.isValid(survey))
        {
            surveyNotificationStore.save(survey);
        }
        else
        {
            if (survey != null)
            {
                TRACER.traceError(new ConfigurationInvalidException("Survey is invalid"));
            }

            // This also wipes the notification fields along with the survey ones.
            surveyNotificationStore.clear();
        }
    }
}
