/*
 * Decides whether survey notifications and surveys have every required string present, treating
 * null, empty and the literal text null as missing.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.text.TextUtils;

public class SurveyValidator
{
    public boolean isValid(SurveyNotification surveyNotification)
    {
        // A notification fit to show is also valid to store only when it has an interval.
        return isValidToShow(surveyNotification) && surveyNotification.getInterval() != null;
    }

    public boolean isValidToShow(SurveyNotification surveyNotification)
    {
        return surveyNotification != null &&
                stringIsValid(surveyNotification.getId()) &&
                stringIsValid(surveyNotification.getTitle()) &&
                stringIsValid(surveyNotification.getText()) &&
                stringIsValid(surveyNotification.getTicker()) &&
                stringIsValid(surveyNotification.getUrl()) &&
                stringIsValid(surveyNotification.getRedirectHandler());
    }

    public boolean stringIsValid(String string)
    {
        // For example "null" and "" both fail, while " " passes because only emptiness is checked.
        return !TextUtils.isEmpty(string) && !"null".equals(string);
    }

    public boolean isValid(Survey survey)
    {
        // Project id and interview length are not checked.
        return survey != null && stringIsValid(survey.getSurveyId()) && stringIsValid(survey.getSurveyUrl())
                && stringIsValid(survey.getThirdPartyUserId());
    }
}
