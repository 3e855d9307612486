/*
 * Keeps a few long counters and an optional survey id with its timestamp, loaded from a private
 * SharedPreferences file when the object is built and written back by save. Setters change memory
 * only, so callers must call save afterwards to persist. reset restores the defaults and saves
 * them at once.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SniffAndTellConfig {
    /**
     * Kept so save can open the same preferences file later.
     */
    Context context;
    long rangeForNextNotify = 0;
    long sleepForNextNotify = 0;
    long rangeForSurvey = 1;
    String surveyId;
    long surveyTimestamp = 0;

    public SniffAndTellConfig(Context context){
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE; the defaults passed to the getters match the field
        // initializers, so a missing key gives the same value as a fresh object.
        SharedPreferences sharedPreferences = context.getSharedPreferences("inmarket.sniffandtell", 0);

        this.setRangeForNextNotify(sharedPreferences.getLong("range_for_next_notify_wild", 0));
        this.setSleepForNextNotify(sharedPreferences.getLong("sleep_for_next_notify_wild", 0));
        this.setRangeForSurvey(sharedPreferences.getLong("range_for_survey", 1));
        this.setSurveyId(sharedPreferences.getString("survey_id", null));
        this.setSurveyTimestamp(sharedPreferences.getLong("survey_timestamp", 0));
    }

    public long getRangeForNextNotify() {
        return rangeForNextNotify;
    }

    public long getRangeForSurvey() {
        return rangeForSurvey;
    }

    public long getSleepForNextNotify() {
        return sleepForNextNotify;
    }

    public long getSurveyTimestamp() {
        return surveyTimestamp;
    }

    public String getSurveyId() {
        return surveyId;
    }

    /**
     * Sets the same values as a first load from an empty file, then persists them, which also
     * removes both survey keys because surveyId is now null.
     */
    public void reset(){
        this.sleepForNextNotify = 0;
        this.rangeForNextNotify = 0;
        this.rangeForSurvey = 1;
        this.surveyId = null;
        this.surveyTimestamp = 0;

        this.save();
    }

    public void save(){
        SharedPreferences.Editor editor = context.getSharedPreferences("inmarket.sniffandtell", 0).edit();
        editor.putLong("range_for_next_notify_wild", this.getRangeForNextNotify());
        editor.putLong("sleep_for_next_notify_wild", this.getSleepForNextNotify());
        editor.putLong("range_for_survey", this.getRangeForSurvey());

        // A null survey id removes both keys, so the next load has no survey.
        if (this.getSurveyId() != null) {
            editor.putString("survey_id", this.getSurveyId());
            editor.putLong("survey_timestamp", this.getSurveyTimestamp());
        } else {
            editor.remove("survey_id").remove("survey_timestamp");
        }

        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public void setRangeForNextNotify(long rangeForNextNotify) {
        this.rangeForNextNotify = rangeForNextNotify;
    }

    public void setRangeForSurvey(long rangeForSurvey) {
        this.rangeForSurvey = rangeForSurvey;
    }

    public void setSleepForNextNotify(long sleepForNextNotify) {
        this.sleepForNextNotify = sleepForNextNotify;
    }

    public void setSurveyTimestamp(long surveyTimestamp) {
        this.surveyTimestamp = surveyTimestamp;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

}
