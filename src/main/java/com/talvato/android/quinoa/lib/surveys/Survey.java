package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

/**
 * The survey service's answer: whether a survey is available for the user, and which.
 */
public class Survey {

    @SerializedName("survey_id")
    private String surveyId;

    @SerializedName("survey_available")
    private boolean surveyAvailable;

    @SerializedName("survey_url")
    private String surveyUrl;

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("title")
    private String title;

    @SerializedName("length_of_interview")
    private int lengthOfInterview;

    @SerializedName("third_party_user_id")
    private String thirdPartyUserId;

    @SerializedName("text")
    private String text;

    public Survey(String surveyId, boolean surveyAvailable, String surveyUrl, String projectId, String title,
                  int lengthOfInterview, String thirdPartyUserId, String text) {
        this.surveyId = surveyId;
        this.surveyAvailable = surveyAvailable;
        this.surveyUrl = surveyUrl;
        this.projectId = projectId;
        this.title = title;
        this.lengthOfInterview = lengthOfInterview;
        this.thirdPartyUserId = thirdPartyUserId;
        this.text = text;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public boolean getSurveyAvailable() {
        return surveyAvailable;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public int getLengthOfInterview() {
        return lengthOfInterview;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public String getText() {
        return text;
    }
}
