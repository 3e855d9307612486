/*
 * Lists the kinds of survey-notification events, each with a fixed integer from 1 to 10 that
 * serves as the action id stored in a SurveyNotificationEvent.
 */
package com.talvato.android.quinoa.lib.surveys;

public enum SurveyNotificationEventType
{
    ACTION_SENT(1), 
    ACTION_CLICKED(2), 
    ACTION_CANCELED(3),
    ACTION_REFRESHED(4),
    INVALID_NOTIFICATION(5),
    USER_OPTED_OUT(6),
    PERMISSION_DENIED(7),
    REMOVED(8),
    SURVEY_NOTIFICATION_MISSING(9),
    SURVEY_NOTIFICATION_NULL(10);

    private final int actionId;

    SurveyNotificationEventType(int actionId)
    {
        this.actionId = actionId;
    }

    public int getActionId()
    {
        return actionId;
    }
}
