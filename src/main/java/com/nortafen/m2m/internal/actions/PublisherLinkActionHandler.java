/*
 * Opens the publisher link held in State after filling in its placeholders from the execution
 * context. As with the advertiser deep link, execute moves to a background executor, then posts to
 * the main looper to parse the URL into an Intent and start it. Parsing failures fall back to a
 * VIEW intent. The new activity starts in a fresh task, cleared of earlier activities where the
 * platform supports it.
 */
package com.nortafen.m2m.internal.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2mConstants;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import java.net.URISyntaxException;

import org.json.JSONObject;

/**
 * This handler will launch the publisher's link
 */
public class PublisherLinkActionHandler extends ActionHandler {

    private static String logTag = "inmarket." + PublisherLinkActionHandler.class.getCanonicalName();

    public PublisherLinkActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    @Override
    protected void execute(final ActionHandlerContext actionContext) {
        String urlTemplate = State.getInstance().getPublisherLink();
        // replacePlaceholders returns null for a null template, so when no link is stored nothing
        // is launched.
        final String url = actionContext.replacePlaceholders(urlTemplate);

        if (url != null) {

            ExecutorUtil.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    final Context context = actionContext.getContext();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Intent intent = null;
                                try {
                                    // Component and selector are cleared and URI grant flags are
                                    // masked off, so the intent resolves through intent filters
                                    // and carries no URI permissions.
                                    intent = Intent.parseUri(url, 0);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                } catch (URISyntaxException e) {
                                    Log.warnWithThrowable(logTag, "Unable to parse url " + url, e);
                                }

                                if (intent == null) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                }
                                // NEW_TASK with CLEAR_TASK starts the target as the root of a
                                // cleared task. CLEAR_TASK only exists from API 11, so older
                                // devices get NEW_TASK alone.
                                if (M2mConstants.isHoneycombOrLater) {
                                    @SuppressWarnings("all")
                                    int newerFlags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK;
                                    intent.addFlags(newerFlags);
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // Runs on the main thread; a missing activity for the link is
                                // logged, not thrown.
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Log.warnWithThrowable(logTag, "PublisherLinkActionHandler::handle() - Unable to find activity for publisher link " + url, ex);
                            }

                        }
                    });

                }
            });
        }
    }
}
