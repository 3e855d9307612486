/*
 * Applies a Sniff-and-Tell configuration action. It writes the next range time, the
 * sleep-before-range time, the survey id and the current time as the survey timestamp into
 * SniffAndTellConfig, and saves it. It then asks BeaconServiceControl to start sleeping with the
 * stored sleep and range values. Missing numeric keys default to 0 and a missing survey_id
 * defaults to null.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;

import com.nortafen.m2m.internal.BeaconServiceControl;
import com.nortafen.m2m.internal.data.SniffAndTellConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;

import java.util.Date;

import org.json.JSONObject;

public class SATConfigActionHandler extends ActionHandler {
    private static String logTag = "inmarket." + SATConfigActionHandler.class.getSimpleName();
    private Context appContext = null;

    public SATConfigActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    @Override
    protected void execute(final ActionHandlerContext actionContext) {
        appContext = actionContext.getContext();
        SniffAndTellConfig satConfig = new SniffAndTellConfig(actionContext.getContext());
        // Used only in the log line; startSleeping receives the values read back from satConfig
        // instead.
        int sleepBeforeRangeTimeInSecs = (int)actionJson.optLong("sleep_before_range_time", 0);
        int currentInterval = LocationManager.getInstance(actionContext.getContext()).getCurrentInterval(actionContext.getContext());
        Log.forcedLogger.info("inmarket.M2M","static startSleeping() SPECIAL entered for " + appContext.getPackageName() + " for " + currentInterval+ " with " + sleepBeforeRangeTimeInSecs);
        satConfig.setRangeForNextNotify(actionJson.optLong("next_range_time", 0));
        satConfig.setSleepForNextNotify(actionJson.optLong("sleep_before_range_time", 0));
        satConfig.setSurveyId(actionJson.optString("survey_id", null));
        // Milliseconds since the epoch.
        satConfig.setSurveyTimestamp(new Date().getTime());
        satConfig.save();
        // The long values are cast to int, so anything above Integer.MAX_VALUE wraps.
        BeaconServiceControl.startSleeping(appContext, (int)satConfig.getSleepForNextNotify(), (int)satConfig.getRangeForNextNotify());
    }
}
