/*
 * Shows a local notification built from the publisher push title and message kept in State, but
 * only when that feature is enabled and the app is in the background. The optional "tapped" entry
 * of the action JSON is turned into handlers and stored in the engagement store as tapped
 * handlers. The analytics manager is injected lazily on the first execute through the app
 * component, then records that the notification was sent.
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

public class PublisherPushActionHandler extends ActionHandler {
    private static String logTag = "inmarket." + PublisherPushActionHandler.class.getCanonicalName();

    @Inject AnalyticsManager analyticsManager;

    public PublisherPushActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    @Override
    protected void execute(final ActionHandlerContext actionContext) {
        if (!State.getInstance().isPublisherPushEnabled()) {
            return;
        }

        // Injection waits until execute because the constructor has no Context to reach the app
        // component; once the field is set, later calls skip this.
        if (analyticsManager == null) ComponentManager.instance.getOrCreateAppComponent(actionContext.getContext()).injectPublisherPushActionHandler(this);

        String title = State.getInstance().getPublisherPushTitle();
        title = actionContext.replacePlaceholders(title);
        String message = State.getInstance().getPublisherPushMessage();
        message = actionContext.replacePlaceholders(message);
        // opt returns null when the key is absent, and then the stored tapped handlers are left as
        // they were.
        Object tappedActionJson = actionJson.opt("tapped");

        if (tappedActionJson != null) {
            try {
                State.getInstance().getEngagementStore().setTappedHandlers(ActionHandler.Type.createHandlers(tappedActionJson));
            } catch(ActionHandlerFactoryException e) {
                Log.errorWithThrowable(logTag, "ClassNotFoundException", e);
            } catch (JSONException e) {
                Log.warnWithThrowable(logTag, "JSONException", e);
            }

        }

        try {
            // Nothing is shown while the app is in the foreground or when no title is set; a null
            // message becomes an empty body.
            if (!State.getInstance().isAppInForeground(actionContext.getContext()) && title != null) {
                UiUtil.showNotification(actionContext.getContext(), 323000001, title,
                        message != null ? message : "", false, "pub_push");
                analyticsManager.trackEvent("publisher_push_notification_sent");
            }
        } catch (ClassNotFoundException e) {
            Log.errorWithThrowable(logTag, "ActionHandlerFactoryException", e);
        }
    }
}
