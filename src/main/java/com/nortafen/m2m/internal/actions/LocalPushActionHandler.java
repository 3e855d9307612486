/*
 * Posts a local notification for a "local_push" action when local push is enabled and the app is
 * not in the foreground. The message is split into a shortened title and the remaining text as
 * summary, and the action is recorded as the last local push. Unless the push is silent, its
 * "tapped" handlers are deferred in the decision data. Each notification sent records an analytics
 * event.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.UiUtil;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPushActionHandler extends ActionHandler {

    private static String logTag = "inmarket." + LocalPushActionHandler.class.getCanonicalName();

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Set through setSilent before execute; silent pushes skip deferring the tapped handlers and
     * are passed as silent to showNotification.
     */
    private boolean silent = false;

    public LocalPushActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    @Override
    protected void execute(ActionHandlerContext actionContext) {
        // While local push is disabled nothing happens, not even the last-push record.
        if (!State.getInstance().isLocalPushEnabled())
            return;

        if (this.analyticsManager ==null) {
            ComponentManager.instance.getOrCreateAppComponent(actionContext.getContext()).injectLocalPushActionHandler(this);
        }

        Log.verbose(logTag, "Executing local push");
        State.getInstance().getDecisionData().setLastLocalPushHandler(actionJson);
        String message = actionJson.optString("message");
        // The title is a shortened form of the message; the summary is the trimmed rest after that
        // prefix is removed.
        String title = UiUtil.shortenText(message);
        String summary = UiUtil.stripPrefix(message, title).trim();
        if (!silent) {
            Object tappedAction = actionJson.opt("tapped");
            try {
                State.getInstance().getDecisionData().addDeferredActionHandler(tappedAction);
            } catch (JSONException e) {
                Log.errorWithThrowable(logTag, "JSONException", e);
            }
        }
        try {
            if (message != null) {
                // Notifications are shown only while the app is in the background. In the
                // foreground this is logged, no event is tracked, and the tapped handlers stay
                // deferred.
                if (!State.getInstance().isAppInForeground(actionContext.getContext())) {
                    UiUtil.showNotification(actionContext.getContext(), 323000002, title, summary, silent, "local_push");
                    this.analyticsManager.trackEvent("local_push_notification_sent");
                } else {
                    Log.error(logTag, "App is in Foreground, no local push");
                }
            } else {
                Log.error(logTag, "Message is null");
            }
        } catch (ClassNotFoundException e2) {
            Log.errorWithThrowable(logTag, "ClassNotFoundException", e2);
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
