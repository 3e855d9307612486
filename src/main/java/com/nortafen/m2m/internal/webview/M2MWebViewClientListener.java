package com.nortafen.m2m.internal.webview;

import android.content.Intent;

import com.nortafen.m2m.internal.data.M2MError;

/**
 * Events of the interstitial web view; M2MWebViewClient calls them by name on the main thread.
 */
public interface M2MWebViewClientListener {
    void loadFinished(M2MWebView w);

    void onPageLoadFinished(M2MWebView w);

    void onError(M2MError error, M2MWebView w);

    void logRequestUrl(M2MWebView w, String url);

    void willSendRequestWithUrl(M2MWebView w, String url);

    void preloadCompleted(M2MWebView w);

    void show(M2MWebView w);

    void showPendingAd(M2MWebView w);

    void removeM2MWebViewActivity(M2MWebView w);

    void beginUnload(M2MWebView w);

    void fireIntent(M2MWebView w, Intent intent);

    void rangeBeacons(M2MWebView w);

    void dismissSuccess(M2MWebView w);
}
