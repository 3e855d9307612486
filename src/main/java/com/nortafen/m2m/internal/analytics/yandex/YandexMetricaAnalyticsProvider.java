package com.nortafen.m2m.internal.analytics.yandex;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.analytics.AnalyticsUserParameters;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class YandexMetricaAnalyticsProvider {

    /**
     * Guards eventBuffer and its persisted copy while they are read, changed and written back.
     */
    private final Object lock = new Object();

    private Context context;
    private LocalData localData;
    private ConnectivityUtils connectivity;
    private DebugUtils debugUtils;
    private ArrayList<String> eventBuffer = new ArrayList<>();
    private Boolean webViewCreated = Boolean.FALSE;
    private AnalyticsUserParameters pendingUserParams;
    private boolean initialized = false;
    /**
     * Persisted events are merged in once, on first use, so they come before anything added later.
     */
    private boolean bufferRestored = false;
    private boolean enabled = false;

    private WebView webView;
    /**
     * Only true after createWebView succeeds, so a failed creation is retried on the next call.
     */
    private boolean setupDone = false;
    private boolean pageLoading = false;
    /**
     * Kept as one instance so ensureWebView can remove and re-add it without stacking duplicate
     * listeners.
     */
    private Runnable connectivityCallback = () -> onConnectivityChanged();

    public YandexMetricaAnalyticsProvider(Context context,
                                   LocalData localData,
                                   ConnectivityUtils connectivityUtils,
                                   DebugUtils debugUtils) {
        this.context = context;
        this.localData = localData;
        this.connectivity = connectivityUtils;
        this.debugUtils = debugUtils;
    }

    private void bufferEvent(String eventName) {
        synchronized (lock) {
            // Restoring before appending keeps the save below from overwriting earlier stored
            // events.
            restoreBuffer();
            eventBuffer.add(eventName);

            // Don't let the buffer run too long
            if (eventBuffer.size() > 2000) {
                // Keeps the newest 2000: with 2001 entries this is subList(1, 2001), which drops
                // the oldest; the copy detaches it from the old list.
                List<String> trimmed = eventBuffer.subList(eventBuffer.size() - 2000, eventBuffer.size());
                eventBuffer = new ArrayList<>(trimmed);
            }
            localData.putStringList("ym_provider", "events_buffer", eventBuffer);
        }
    }

    private void runOnMainThread(String javascript) {
        // WebView must be used on the main thread, so scripts from any thread are posted there and
        // run in post order.
        new Handler(Looper.getMainLooper()).post(() -> evaluateScript(javascript));
    }

    private void callYmMethod(String method, String args) {

        String javascript;

        if (debugUtils.isDebug()) {
            // Builds ym(<counter>,'<method>',<args>); args must already be a script literal, such
            // as a quoted goal name or JSON.
            javascript = "ym(" + "YANDEX_DEBUG_COUNTER_ID" +"," + "'" + method + "'," + args + ");";
        } else {
            javascript = "ym(" + "YANDEX_COUNTER_ID" +"," + "'" + method + "'," + args + ");";
        }

        runOnMainThread(javascript);
    }


    private synchronized void flushPending() {
        synchronized (lock) {
            restoreBuffer();

            // Process pending user parameters
            if (pendingUserParams != null) {
                setUserParameters(pendingUserParams);

                // Nullify so as to avoid multiple attempts to update user parameters
                pendingUserParams = null;
            }

            // Process pending events. Each trackEvent() call will forward events to Yandex.
            for (String eventName : eventBuffer) {
                // onInitialized sets initialized first, so each trackEvent calls the page directly
                // instead of appending to the list being iterated.
                trackEvent(eventName);
            }
            eventBuffer.clear();
            localData.putStringList("ym_provider", "events_buffer", eventBuffer);
        }
    }

    private void ensureWebView() {
        if (setupDone) return;
        // Callers on other threads return at once while setup is reposted to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::ensureWebView);
            return;
        }
        setupDone = createWebView();
        connectivity.removeListener(connectivityCallback);
        connectivity.addListener(connectivityCallback);
        // When offline, the connectivity callback loads the page later.
        if (connectivity.isConnected()) loadPage();
    }

    private void restoreBuffer() {
        if (!bufferRestored) {
            eventBuffer.addAll(localData.getStringList("ym_provider", "events_buffer", new ArrayList<>()));
            bufferRestored = true;
        }
    }

    private void evaluateScript(String javascript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // In KitKat+ you should use the evaluateJavascript method
            webView.evaluateJavascript(javascript, null);
        } else {
            // For pre-KitKat just load the url
            webView.loadUrl("javascript:" + javascript);
        }
    }

    private void onConnectivityChanged() {
        if (connectivity.isConnected()) {
            // A reconnect reloads only if the page never finished initializing; a lost connection
            // marks it uninitialized so events buffer until a reload reports ready.
            if (!initialized) loadPage();
        } else {
            pageLoading = false;
            initialized = false;
        }
    }

    private void loadPage() {
        if (pageLoading) return;
        if (!webViewCreated) return;
        pageLoading = true;
        // Events arriving between this load and the page's ready callback go to the buffer.
        initialized = false;
        String debugParams = debugUtils.isDebug() ? "?_ym_debug=1" : "";
        // The "m2m-api-host" setting that points the gateway elsewhere serves this page too.
        String apiHost = M2MServiceUtil.getSharedPreferences(context).getString("m2m-api-host", null);
        webView.loadUrl("https://" + (apiHost == null ? "sdk-metrics.example" : apiHost) + "/yandex_v2.html" + debugParams);
    }

    private boolean createWebView() {
        // The existing WebView is reused; an exception during creation leaves webViewCreated
        // false, which also blocks loadPage.
        if (webView != null) {
            return true;
        }
        try {
            webView = new WebView(context);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setAppCacheEnabled(true);
            s.setDomStorageEnabled(true);
            s.setJavaScriptCanOpenWindowsAutomatically(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage msg) {
                    // Swallow console messages
                    return true;
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!url.startsWith("http://") && !url.startsWith("https://") && url.startsWith("yandex://")) {
                        // Callbacks from the metrics page arrive as yandex:// URLs
                        if (url.contains("scriptIsReady")) {
                            initYmTag();
                        } else if (url.contains("initializationIsFinished")) {
                            onInitialized();
                        }
                        // Returning true keeps the WebView on its page; other URLs load normally.
                        return true;
                    }
                    return false;
                }
            });

            webViewCreated = Boolean.TRUE;
        } catch (Exception ex) {
            webViewCreated = Boolean.FALSE;
        }

        return webViewCreated;
    }

    public synchronized void trackEvent(String s) {
        // Events are dropped, not buffered, while disabled.
        if (!enabled) {
            return;
        }
        ensureWebView();
        // The name is wrapped in single quotes as a script string, so daily_sync becomes
        // 'daily_sync'.
        if (initialized) callYmMethod("reachGoal", "'" + s + "'");
        else bufferEvent(s);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Enabling starts setup early so the page can be ready before the first event; disabling
        // leaves the WebView in place.
        if (this.enabled) {
            ensureWebView();
        }
    }

    public void onInitialized() {
        initialized = true;
        pageLoading = false;
        flushPending();
    }

    public void setUserParameters(AnalyticsUserParameters userParameters) {
        if (!enabled) {
            return;
        }
        ensureWebView();
        // Only the latest parameters are kept, and an earlier pending set is replaced.
        if (initialized) callYmMethod("userParams", userParameters.toJson());
        else pendingUserParams = userParameters;
    }

    void initYmTag() {
        // Passes the debug or release counter token to the page's initTag function.
        runOnMainThread("initTag(" + (debugUtils.isDebug() ? "YANDEX_DEBUG_COUNTER_ID" : "YANDEX_COUNTER_ID") + ");");
    }
}
