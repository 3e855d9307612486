package com.aerserv.sdk.view.component;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.mraid.ExpandController;

import org.json.JSONObject;

/**
 * Stand-in for the AerServ SDK's MRAID web view (the AerServ SDK is not served): shows the ad's
 * markup and tells its controller when it is shown.
 */
public class b extends WebView {
    private ExpandController controller;

    /** The controller id, load timeout, ad settings and ad id are not used by this stand-in. */
    public b(Context context, String controllerId, Long timeout, JSONObject settings, String adId) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /** Sets the controller that hears of this view's state. */
    public void m(ExpandController controller) {
        this.controller = controller;
    }

    /** Loads the ad's markup and shows it. */
    public void i(String content) {
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        if (controller != null) {
            controller.show();
        }
    }

    /** Stops loading before the view goes. */
    public void h() {
        stopLoading();
    }

    /** The host paused. */
    public void k() {
        onPause();
    }

    /** The host resumed. */
    public void n() {
        onResume();
    }
}
