/*
 * Applies a "config" action to the stored service configuration: it writes the server time offset,
 * optionally the debug log flag, and the interstitial URL, then saves. When the URL differs from
 * the saved one, preloadInterstitial is posted to the main thread to prepare and preload the web
 * view. execute must run first, since it stores the context that preloadInterstitial reads. An
 * action without an interstitial URL only records an analytics event and returns.
 */
package com.nortafen.m2m.internal.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.PackageUtil;
import com.nortafen.m2m.internal.webview.GenericM2MWebViewClientListener;
import com.nortafen.m2m.internal.webview.M2MWebView;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Applies a config script action to the service configuration and preloads the interstitial
 * when its url changes.
 */
public class ConfigActionHandler extends ActionHandler {

    private static String logTag = "inmarket." + ConfigActionHandler.class.getSimpleName();

    /**
     * Filled only on the empty-URL path, by the component injection in execute.
     */
    @Inject
    Analytics analytics;

    private M2MWebView webView = null;
    /**
     * Context from the last execute call, read later by preloadInterstitial on the main thread.
     */
    private Context context2 = null;

    public ConfigActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    private void preloadInterstitial() {
        // The state is reset to UNDEFINED unless the interstitial is currently showing, so a
        // visible one is left alone.
        if (M2MWebView.getState() != M2MWebView.State.SHOWING) {
            M2MWebView.setState(M2MWebView.State.UNDEFINED);
        }
        M2MWebView view;
        // A device without a web view, or any failure to get one, ends the preload quietly.
        try {
            if (!PackageUtil.hasWebView(this.context2)) {
                return;
            }
            view = M2MWebView.getInstance(context2);
        } catch (Exception e) {
            // no web view available, nothing to preload
            return;
        }

        // Each listener removes itself after its first callback so it does not fire on later
        // loads. On success the view is reset and preloaded; on error the failure is logged and
        // the view is only reset.
        view.prepare(new GenericM2MWebViewClientListener() {
            @Override
            public void loadFinished(M2MWebView wv) {
            	Log.verbose(logTag, "handle() - client.loadFinished() - so reseting if needed, and then preloading");
                if (wv.getWebViewClient() != null) {
                    wv.getWebViewClient().removeListener(this);
                    wv.resetIfNeeded(null);
                    wv.preload();
                }
            }

            @Override
            public void onError(M2MError error, M2MWebView wv) {
                Log.forcedLogger.error("inmarket.M2M","Error:" + error.toJson().toString());
                if (wv.getWebViewClient() != null) {
                	wv.getWebViewClient().removeListener(this);
                    wv.resetIfNeeded(null);
                }
            }
        });
    }

    @Override
    protected void execute(ActionHandlerContext actionContext) {
        context2 = actionContext.getContext();
        M2MSvcConfig svcConfig = M2MSvcConfig.loadOrCreate(context2);

        // A missing "server_offset" sets the offset to 0 rather than keeping the old value.
        svcConfig.setServerTimeOffset(actionJson.optInt("server_offset", 0));

        // -1 marks a missing "debug_log"; any value above zero enables debug logging, and zero or
        // below disables it.
        int cIntDebugVal = actionJson.optInt("debug_log", -1);
        if (cIntDebugVal != -1)
            svcConfig.setEnableDebugLog(cIntDebugVal > 0);

        String adUrlStr = actionJson.optString("interstitial_url", "");
        if (TextUtils.isEmpty(adUrlStr)) {
            if (context2 != null) {
                ComponentManager.instance.getOrCreateAppComponent(this.context2).injectConfigActionHandler(this);
                this.analytics.trackEvent("on_wrong_config");
            }
            return;
        } else {

            if (adUrlStr.contains("?")) {
                adUrlStr += "&os_type=android&relsno=357";
            } else {
                adUrlStr += "?os_type=android&relsno=357";
            }

            boolean isUrlChanged = true;


            // The stored URL already carries the appended parameters, so the full string is
            // compared, ignoring case.
            if (adUrlStr.equalsIgnoreCase(svcConfig.getAdUrl())) {
                isUrlChanged = false;
                Log.debug(logTag, "engagement :  " + adUrlStr + " = ad url " + svcConfig.getAdUrl());
            } else {
                Log.debug(logTag, "engagement :  " + adUrlStr + " != ad url " + svcConfig.getAdUrl());
                svcConfig.setAdUrl(adUrlStr);
            }
            svcConfig.save(context2);

            if (isUrlChanged) {
                // Posting to the main looper makes preloadInterstitial run on the main thread,
                // whatever thread execute runs on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> preloadInterstitial());
            }
        }
    }
}
