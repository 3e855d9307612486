/*
 * Holds one survey notification: its display text, target url, resend interval and redirect
 * handler, plus survey details merged in from the availability endpoint. Gson fills it through the
 * SerializedName keys. The refresher task then overwrites id, url, project id, interview length
 * and third-party user id through setters. equals, hashCode and toString cover all ten fields.
 * Because those setters change fields used by equality and hashing, an instance's hash changes
 * after each merge.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

/**
 * Returned from the Quinoa server to indicate the properties of the next notification to be sent on the device
 */
public class SurveyNotification {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("ticker")
    private String ticker;

    @SerializedName("url")
    private String url;

    /**
     * Milliseconds between real sends. The refresher task compares it with the time since the last
     * send. It is boxed, so it can be null.
     */
    @SerializedName("interval")
    private Long interval;

    /**
     * The refresher task records this value with every notification event it saves.
     */
    @SerializedName("redirect_handler")
    private String redirectHandler;

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("length_of_interview")
    private Integer lengthOfInterview;

    @SerializedName("third_party_user_id")
    private String thirdPartyUserId;

    /**
     * Short form for notifications without survey details: projectId and thirdPartyUserId start
     * null, and lengthOfInterview starts at -1 rather than null.
     */
    public SurveyNotification(String id, String title, String text, String ticker, String url, Long interval, String redirectHandler) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.ticker = ticker;
        this.url = url;
        this.interval = interval;
        this.redirectHandler = redirectHandler;
        this.projectId = null;
        this.lengthOfInterview = -1;
        this.thirdPartyUserId = null;
    }

    /**
     * Full form that takes every field. lengthOfInterview is a boxed Integer here, so null is
     * accepted, unlike setLengthOfInterview.
     */
    public SurveyNotification(String id,
                       String title,
                       String text,
                       String ticker,
                       String url,
                       Long interval,
                       String redirectHandler,
                       String projectId,
                       Integer lengthOfInterview,
                       String thirdPartyUserId){
        this.id = id;
        this.title = title;
        this.text = text;
        this.ticker = ticker;
        this.url = url;
        this.interval = interval;
        this.redirectHandler = redirectHandler;
        this.projectId = projectId;
        this.lengthOfInterview = lengthOfInterview;
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getInterval() {
        return interval;
    }

    public String getUrl() {
        return url;
    }

    public String getTicker() {
        return ticker;
    }

    public String getText() {
        return text;
    }

    public String getRedirectHandler() { return redirectHandler; }

    public String getProjectId(){return this.projectId;}

    public Integer getLengthOfInterview(){return this.lengthOfInterview;}

    public String getThirdPartyUserId(){return this.thirdPartyUserId;}

    /**
     * updateQuinoaNotification calls this with the downloaded survey id. That replaces the value
     * isNewSurvey compares against on the next pass.
     */
    public void setId(String surveyId) { this.id = surveyId; }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProjectId(String projectId){this.projectId = projectId;}

    /**
     * Takes a primitive int, so passing a null Integer throws when it is unboxed.
     */
    public void setLengthOfInterview(int lengthOfInterview){this.lengthOfInterview = lengthOfInterview;}

    public void setThirdPartyUserId(String thirdPartyUserId){this.thirdPartyUserId = thirdPartyUserId;}

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (ticker != null ? ticker.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (interval != null ? interval.hashCode() : 0);
        result = 31 * result + (redirectHandler != null ? redirectHandler.hashCode() : 0);
        result = 31 * result + (projectId != null ? projectId.hashCode() : 0);
        result = 31 * result + (lengthOfInterview != null ? lengthOfInterview.hashCode() : 0);
        result = 31 * result + (thirdPartyUserId != null ? thirdPartyUserId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurveyNotification)) return false;

        SurveyNotification that = (SurveyNotification) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (ticker != null ? !ticker.equals(that.ticker) : that.ticker != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (interval != null ? !interval.equals(that.interval) : that.interval != null) return false;
        if (projectId != null ? !projectId.equals(that.projectId) : that.projectId != null) return false;
        if(lengthOfInterview != null ? !lengthOfInterview.equals(that.lengthOfInterview) : that.lengthOfInterview != null) return false;
        if(thirdPartyUserId != null ? !thirdPartyUserId.equals(that.thirdPartyUserId) : that.thirdPartyUserId != null) return false;
        return redirectHandler != null ? redirectHandler.equals(that.redirectHandler) : that.redirectHandler == null;
    }

    @Override
    public String toString() {
        // String fields are quoted and interval is not; lengthOfInterview is quoted even though it
        // is numeric.
        return "SurveyNotification{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", ticker='" + ticker + '\'' +
                ", url='" + url + '\'' +
                ", interval=" + interval +
                ", redirectHandler='" + redirectHandler + '\'' +
                ", projectId='" + projectId + '\'' +
                ", lengthOfInterview='" + lengthOfInterview + '\'' +
                ", thirdPartyUserId='" + thirdPartyUserId + '\'' +
                '}';
    }
}
