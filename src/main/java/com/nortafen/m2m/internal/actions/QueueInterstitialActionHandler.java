/*
 * Queues an interstitial engagement. execute records analytics and can turn on Sniff-and-Tell. It
 * stores a copy of the action, retyped as a display interstitial and stamped in seconds, and then
 * posts web view preparation to the main thread. prepareWebView resets the M2MWebView. Its
 * callback, prepareInterstitial, builds a DisplayInterstitialActionHandler and starts loading with
 * a listener. When loading finishes with the app in the foreground, or when a preload completes,
 * executeDisplayHandler submits the display handler for background execution at most once per
 * instance, using the executed flag, displayHandler and handlerContext shared between these
 * callbacks.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.SniffAndTellConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.PackageUtil;
import com.nortafen.m2m.internal.webview.GenericM2MWebViewClientListener;
import com.nortafen.m2m.internal.webview.M2MWebView;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueInterstitialActionHandler extends ActionHandler {
    @Inject AnalyticsManager analyticsManager;

    /**
     * Set once the display handler has been submitted; it blocks a second submission when both
     * loadFinished and preloadCompleted reach executeDisplayHandler.
     */
    private boolean executed;
    private static String logTag = "inmarket." + QueueInterstitialActionHandler.class.getSimpleName();
    private M2MWebView webView = null;
    private ActionHandlerContext handlerContext;
    private DisplayInterstitialActionHandler displayHandler;

    public QueueInterstitialActionHandler(JSONObject actionJson) {
        super(actionJson);

        executed = false;
    }

    // this needs to be synchronized to avoid race condition on executed variable
    synchronized private void executeDisplayHandler() {
        boolean isForeground = State.getInstance().isAppInForeground(handlerContext.getContext());
        Log.verbose(logTag, "executeDisplayActionHandler() - ExecutionHandler in foreground? " + String.valueOf(isForeground));
        String reason = null;
        // Checks run in order and only the first failing reason is logged; for example, a handler
        // already run while the app is now in the background logs "already executed".
        if (executed) {
            reason = "already executed";
        } else if (!State.getInstance().isReadyForEngagement()) {
            reason = "not ready for engagement";
        } else if (!State.getInstance().isAppInForeground(handlerContext.getContext())) {
            reason = "not in the foreground";
        } else if (displayHandler == null) {
            reason = "no display handler";
        }

        if (reason == null) {
            // executed is set only after all checks pass, so a rejected attempt can still succeed
            // from a later callback.
            ExecutorUtil.executeInBackground(displayHandler);
            executed = true;
        } else {
            Log.error(logTag, "executeDisplayActionHandler() - Display Interstitial not executed - " + reason);
        }
    }

    /**
     * Returns silently if the package is disabled or getting the web view throws; otherwise
     * prepareInterstitial runs from resetIfNeeded's callback.
     */
    private void prepareWebView(Context context, String engagementId, JSONObject actionJson, ActionHandlerContext actionContext) {
        try {
            if (!PackageUtil.isEnabled(context)) {
                return;
            }
            webView = M2MWebView.getInstance(context);
        } catch (Exception e) {
            return;
        }
        webView.resetIfNeeded(() -> prepareInterstitial(engagementId, context, actionJson, actionContext));
    }

    private void prepareInterstitial(String engagementId, Context myContext, JSONObject actionJson, ActionHandlerContext actionContext) {
        Log.verbose(logTag, "handle() - myWebView.resetIfNeeded runnable entered");
        try {
            // Stores the engagement id that execute read before posting, so the id current at
            // queue time is the one kept.
            State.getInstance().getEngagementStore().setEngagementId(engagementId);
        } catch (JSONException e) {
            Log.errorWithThrowable(logTag, "Exception - " + e.getMessage(), e);
        }

        try {
            if (!PackageUtil.isEnabled(myContext)) {
                return;
            }
            webView = M2MWebView.getInstance(myContext);
        } catch (Exception e) {
            return;
        }

        // If the factory fails, displayHandler keeps its earlier value (null on a first run), and
        // executeDisplayHandler later logs "no display handler".
        try {
            displayHandler = ((DisplayInterstitialActionHandler) ActionHandler.Type.createHandler(actionJson));
            displayHandler.setContext(new ActionHandlerContext(actionContext.getContext()));
        } catch (ActionHandlerFactoryException e) {
        }
        Log.verbose(logTag, "Queue interstital Webview State " + M2MWebView.getState().name());
        Log.forcedLogger.info("inmarket.M2M", "Webview State " + M2MWebView.getState().name());
        // The package is checked again and the web view re-fetched after building the handler; a
        // disabled package stops here before prepare.
        try {
            if (!PackageUtil.isEnabled(myContext)) {
                return;
            }
            webView = M2MWebView.getInstance(myContext);
        } catch (Exception e) {
            return;
        }

        webView.prepare(new GenericM2MWebViewClientListener() {
            @Override
            public void loadFinished(M2MWebView m2mWebView) {
                super.loadFinished(m2mWebView);
                Log.verbose(logTag, "handle() - myWebView.prepare runnable - Call loadFinished from Queue Interstitial");
                Log.forcedLogger.info("inmarket.M2M", "loadFinished:Queue " + M2MWebView.getState().name());

                State.getInstance().getListeners().engagementReceived();
                // Display happens only when the client exists and the app is in the foreground;
                // otherwise preload is requested and the listener stays registered, so
                // preloadCompleted can still trigger display.
                if (m2mWebView.getWebViewClient() != null && State.getInstance().isAppInForeground(myContext)) {
                    m2mWebView.getWebViewClient().removeListener(this);
                    executeDisplayHandler();
                } else {
                    m2mWebView.preload();
                }
            }

            @Override
            public void onError(M2MError m2MError, M2MWebView m2MWebView) {
                super.onError(m2MError, m2MWebView);
                // On error the listener is detached and the error JSON goes to the app listeners;
                // no display is attempted.
                if (m2MWebView.getWebViewClient() != null) m2MWebView.getWebViewClient().removeListener(this);
                Log.verbose(logTag, "handle() - myWebView.prepare runnable - onError called");
                Log.forcedLogger.error("inmarket.M2M", "Error:" + m2MError.toJson().toString());
                State.getInstance().getListeners().onError(m2MError.toJson());

            }

            @Override
            public void preloadCompleted(M2MWebView m2mWebView) {
                super.preloadCompleted(m2mWebView);
                if (m2mWebView.getWebViewClient() != null) m2mWebView.getWebViewClient().removeListener(this);
                Log.verbose(logTag, "handle() - myWebView.prepare runnable - preloadCompleted called");
                executeDisplayHandler();
            }

            @Override
            public void removeM2MWebViewActivity(M2MWebView m2mWebView) {
                super.removeM2MWebViewActivity(m2mWebView);
                if (m2mWebView.getWebViewClient() != null)
                    m2mWebView.getWebViewClient().removeListener(this);
                Log.verbose(logTag, "handle() - myWebView.prepare runnable - removeM2MWebViewActivity called");
                State.getInstance().getListeners().engagementDismissed();
            }
        });
    }

    @Override
    protected void execute(final ActionHandlerContext actionContext) {
        handlerContext = actionContext;

        // Injection waits until execute because the constructor has no Context to reach the app
        // component.
        if (analyticsManager == null)
            ComponentManager.instance.getOrCreateAppComponent(actionContext.getContext()).injectQueueInterstitialActionHandler(this);
        analyticsManager.trackEvent("queue_interstitial");

        try {
            // With sniffandtell true, survey state is cleared (null id, zero timestamp) and the
            // survey range comes from range_time_before_survey, which defaults to 1.
            if (actionJson.optBoolean("sniffandtell", false)) {
                State.getInstance().enableSniffAndTell();
                SniffAndTellConfig satConfig = new SniffAndTellConfig(actionContext.getContext());
                satConfig.setSurveyId(null);
                satConfig.setSurveyTimestamp(0);
                satConfig.setRangeForSurvey(actionJson.optLong("range_time_before_survey", 1));
                satConfig.save();
            }

            // Rebuilding from toString makes an independent copy, so setting type and timestamp
            // leaves actionJson unchanged.
            JSONObject actionJsonCopy = new JSONObject(actionJson.toString());
            actionJsonCopy.put("type", Type.DISPLAY_INTERSTITIAL.jsonName);
            // Whole seconds since the epoch; for example, 5,123 ms becomes 5.
            actionJsonCopy.put("timestamp", System.currentTimeMillis() / 1000);
            try {
                State.getInstance().getEngagementStore().setQueuedAction(actionJsonCopy);
            } catch (JSONException e) {
                Log.warnWithThrowable(logTag, "JSONException", e);
            }
            final Context myContext = handlerContext.getContext();

            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The engagement id is read now, before the post, and passed through to
            // prepareInterstitial for storing.
            String engagementId = State.getInstance().getEngagementStore().getEngagementId();
            mainHandler.post(() -> prepareWebView(myContext, engagementId, actionJsonCopy, actionContext));
        }
        catch ( Exception ex ) {
            // Any failure in parsing or storing is logged, and the web view is then not prepared.
            Log.errorWithThrowable(logTag, "Exception", ex);
        }
    }
}
