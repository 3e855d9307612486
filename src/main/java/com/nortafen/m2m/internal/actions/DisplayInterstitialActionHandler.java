/*
 * Shows the pending interstitial for a "display_interstitial" action, or reports it as expired. A
 * "sniffandtell" action launches the web view activity at once. Otherwise expiry is checked
 * against an absolute "expire_dtime" and against "timestamp" plus "expiration", all compared with
 * the current time in seconds. An expired engagement is cleared, reported as error -400 to
 * listeners and the device log, and its "dismissed" handlers run immediately. A live one defers
 * its "dismissed" handlers in the decision data and launches the activity.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.webview.M2MWebViewActivity;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the pending interstitial unless it has expired
 */
public class DisplayInterstitialActionHandler extends ActionHandler {
    private static String logTag = "inmarket." + DisplayInterstitialActionHandler.class.getSimpleName();

    @Inject
    AnalyticsManager analyticsManager;

    public DisplayInterstitialActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    @Override
    protected void execute(ActionHandlerContext actionContext) {

        Log.verbose(logTag, "Display action handler with " + actionJson.toString());
        // This path skips both the expiry checks and the dismissed handlers.
        if (actionJson.optBoolean("sniffandtell")) {
            M2MWebViewActivity.launch(actionContext.getContext());
            return;
        }
        Object cDismissedActionHandlerObj = actionJson.opt("dismissed");
        long cTimestamp = actionJson.optLong("timestamp");
        long cExpiration = actionJson.optLong("expiration");
        // Epoch seconds, the unit the timestamp fields are compared in.
        long cCurrTimestamp = System.currentTimeMillis() / 1000L;

        // If either expire condition is met then the ad has expired
        long cExpireDTimestamp = actionJson.optLong("expire_dtime", -1L);
        boolean isExpired = false;
        // -1 means no absolute expiry; a value at or before now expires the ad.
        if (cExpireDTimestamp != -1L) {
            if (cExpireDTimestamp <= cCurrTimestamp) {
                isExpired = true;
            }
        }
        // The relative window stays open while timestamp + expiration is after now. Example:
        // timestamp 1000 with expiration 60 is live at now 1059 and expired at 1060. With both
        // fields missing the sum is 0, so the ad counts as expired.
        if (!isExpired) {
            // If it's still running check the timestamp
            if (cTimestamp + cExpiration > cCurrTimestamp) {
                isExpired = false;
            } else {
                isExpired = true;
            }
        }

        if (isExpired) {

            // The analytics manager is injected on first use only.
            if (this.analyticsManager ==null) {
                ComponentManager.instance.getOrCreateAppComponent(actionContext.getContext()).injectDisplayInterstitialActionHandler(this);
            }
            this.analyticsManager.trackEvent("on_advertisement_expired");
            // The engagement is cleared before the error reaches the listeners.
            State.getInstance().clearPendingEngagement();
            M2MError error = new M2MError(-400,"The pending engagement has expired");
            Log.forcedLogger.error("inmarket.M2M","Error:" + error.toJson().toString());
            JSONObject cataJson = error.toJson();
            State.getInstance().getListeners().onError(cataJson);

            String loggStr = "The pending engagement has expired";
            // The impression id, when present, is appended to the device log message.
            if (actionJson.has("impression_id")) {
                try {
                    String impressionId = actionJson.getString("impression_id");
                    loggStr += ", Impression id:" + impressionId;
                }catch (JSONException jse){
                    jse.printStackTrace();
                }
            }
            M2MServiceUtil.logDeviceEntry(actionContext.getContext(), "log",loggStr);

            // On expiry the "dismissed" handlers are executed right away instead of being
            // deferred; the value may be a single object or an array, as createHandlers accepts.
            if (cDismissedActionHandlerObj != null) {
                try {
                    ExecutorUtil.executeActionHandlers(actionContext, Type.createHandlers(cDismissedActionHandlerObj));
                } catch (InterruptedException e) {
                    Log.errorWithThrowable(logTag, "InterruptedException waiting \"dismissed\" ActionHandler objects to finish", e);
                } catch (ActionHandlerFactoryException e) {
                    Log.errorWithThrowable(logTag, "ActionHandlerFactoryException", e);
                }
            }
            return;
        }

        // Queue the dismissed actions, then launch the interstitial activity
        if (cDismissedActionHandlerObj != null) {
            try {
                // Deferred in the shared decision data rather than run now; a JSONException is
                // only logged and the activity still launches.
                State.getInstance().getDecisionData().addDeferredActionHandler(cDismissedActionHandlerObj);
            } catch (JSONException e) {
                Log.warnWithThrowable(logTag, "JSONException", e);
            }

        }
        M2MWebViewActivity.launch(actionContext.getContext());
    }
}
