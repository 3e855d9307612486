package com.nortafen.m2m.internal.webview;

import android.content.Intent;

import com.nortafen.m2m.internal.data.M2MError;

/**
 * A listener that ignores every event; subclasses override the ones they need.
 */
public class GenericM2MWebViewClientListener implements M2MWebViewClientListener {
    @Override public void loadFinished(M2MWebView w) { }

    @Override public void onPageLoadFinished(M2MWebView w) { }

    @Override public void onError(M2MError error, M2MWebView w) { }

    @Override public void logRequestUrl(M2MWebView w, String url) { }

    @Override public void willSendRequestWithUrl(M2MWebView w, String url) { }

    @Override public void preloadCompleted(M2MWebView w) { }

    @Override public void show(M2MWebView w) { }

    @Override public void showPendingAd(M2MWebView w) { }

    @Override public void removeM2MWebViewActivity(M2MWebView w) { }

    @Override public void beginUnload(M2MWebView w) { }

    @Override public void fireIntent(M2MWebView w, Intent intent) { }

    @Override public void rangeBeacons(M2MWebView w) { }

    @Override public void dismissSuccess(M2MWebView w) { }
}
