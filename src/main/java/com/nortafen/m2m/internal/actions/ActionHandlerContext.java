/*
 * Holds the Android Context and the placeholder fields that action handlers use while executing,
 * and fills those fields into URL templates. Both constructors read the replacement fields from
 * the shared decision data once. Later edits inside that same JSONObject are seen, but a different
 * object placed in State afterwards is not. Handlers receive this object through
 * ActionHandler.setContext and call replacePlaceholders, as the publisher link handler does,
 * before launching a URL.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;

import java.util.Iterator;

import org.json.JSONObject;

public class ActionHandlerContext {

    private static String logTag = "inmarket." + ActionHandlerContext.class.getSimpleName();

    private Context context;
    private JSONObject placeholders;

    public ActionHandlerContext() {
        placeholders = State.getInstance().getDecisionData().getActionHandlerReplacementFields();
    }

    public Context getContext() {
        return context;
    }

    public ActionHandlerContext setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Replaces each "{key}" in value with that key's value from the placeholders, then replaces
     * "{publisher_user_id}" with the stored publisher user id. A null value, or null placeholders,
     * returns the input unchanged. Example: "a?u={publisher_user_id}" with id "42" becomes
     * "a?u=42".
     */
    public String replacePlaceholders(String value) {
        if (value != null && placeholders != null) {
            synchronized (placeholders) {

                @SuppressWarnings("unchecked")
                Iterator<String> placeholderKeys = placeholders.keys();
                while (placeholderKeys.hasNext()) {
                    try {
                        String placeholderKey = placeholderKeys.next();
                        Object placeholderValue = placeholders.get(placeholderKey);
                        if (placeholderValue != null) {
                            // A value that is not a String fails the cast; the exception is logged
                            // and that key is skipped.
                            value = value.replace("{" + placeholderKey + "}", (String)placeholderValue);
                        }
                    } catch (Exception e) {
                        Log.warnWithThrowable(logTag, "Exception", e);
                    }
                }
            }
            M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
            String userId = config.getPublisherUserId();
            if (userId != null) {
                value = value.replace("{publisher_user_id}", userId);
            }
        }
        return value;
    }

    public ActionHandlerContext(Context context) {
        this.context = context;
        placeholders = State.getInstance().getDecisionData().getActionHandlerReplacementFields();
    }
}
