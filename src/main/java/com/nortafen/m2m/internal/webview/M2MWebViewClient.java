package com.nortafen.m2m.internal.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.OkNetworkTask;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class M2MWebViewClient extends WebViewClient {

    private static final String LOG_TAG = "inmarket." + M2MWebViewClient.class.getSimpleName();
    /**
     * Reflection target for notifyListeners; every name passed there must be a public method of
     * this type.
     */
    private static final Class listenerClass = M2MWebViewClientListener.class;
    @Inject
    AnalyticsManager analyticsManager;
    /**
     * Set by onPageFinished and cleared by onPageStarted; while false, shouldOverrideUrlLoading
     * lets the WebView load every URL itself.
     */
    private boolean finished = false;
    /**
     * Set when an error is reported and cleared at the next onPageStarted, so a failed load never
     * reports loadFinished from onPageFinished.
     */
    private boolean receivedError = false;

    private CountDownTimer timeOutCountDown;
    private M2MWebView webView;
    private List<M2MWebViewClientListener> listeners = new ArrayList<>();
    /**
     * Listener changes and listener calls are all posted here, so they run on the main thread in
     * the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private M2MSvcConfig svcConfig = null;
    private boolean active = true;

    public M2MWebViewClient(M2MWebView view) {
        this.webView = view;
        // Fills analyticsManager through the app component; the callbacks that track events rely
        // on it being set here.
        ComponentManager.instance.getOrCreateAppComponent(view.getContext()).injectM2MWebViewClient(this);
        this.svcConfig = M2MSvcConfig.loadOrCreate(webView.getContext());
    }

    private void updateListener(final M2MWebViewClientListener listener, final boolean isRegistering) {
        synchronized (listeners) {
            // The change is applied later on the main thread, so a notification posted before this
            // call still runs against the old list.
            mainHandler.post(() -> {
                setListenerRegistered(isRegistering, listener);
            });
        }
    }


    private void cancelTimer() {
        if (timeOutCountDown != null) {
            Log.verbose(LOG_TAG, "cancelTimer() - canceling timeOutCountDown");
            timeOutCountDown.cancel();
        } else {
            Log.verbose(LOG_TAG, "cancelTimer() - timeOutCountDown is null, so doing nothing");
        }
    }

    private void setListenerRegistered(boolean isRegistering, M2MWebViewClientListener listener) {
        if (isRegistering) {
            // Duplicate adds are ignored, so each listener is called once per notification.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {

            listeners.remove(listener);
        }
    }

    private void invokeListeners(Method method, Object[] args, String methodName) {
        synchronized (listeners) {
            // Iterates over a copy so the list can change during a listener call without breaking
            // this loop.
            List<M2MWebViewClientListener> copiedListeners = new ArrayList<>(listeners);
            for (M2MWebViewClientListener listener : copiedListeners) {
                try {
                    method.invoke(listener, args);
                } catch (Exception e) {
                    // A throwing listener is logged and skipped; the remaining listeners are still
                    // called.
                    Log.errorWithThrowable(LOG_TAG, "useListeners() - Attempt to invoke " + listener.getClass().getSimpleName() + "::" + methodName + " caused exception: " + e.getMessage(), e);
                }
            }
        }
    }

    private void startTimer() {
        // Cancels any earlier timer first, so only one countdown can reset the state.
        cancelTimer();

        // Runs for 20 000 ms and logs a tick every 4 000 ms; unless onPageFinished cancels it
        // first, its finish sets the state to UNDEFINED.
        timeOutCountDown = new CountDownTimer(20 * 1000, 1000 * 4) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.info(LOG_TAG, "time spent " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.verbose(LOG_TAG, "startTimer()$onFinish() - setting M2MWebView state to UNDEFINED");
                M2MWebView.setState(M2MWebView.State.UNDEFINED);
            }
        }.start();
    }

    /**
     * Matches the listener method by exact runtime argument classes: for a plain M2MWebView,
     * notifyListeners("fireIntent", webView, intent) looks up fireIntent(M2MWebView, Intent). A
     * subclass argument does not match a parameter of its superclass type, and a null argument
     * throws. An unknown name only prints a stack trace, so no listener is called.
     */
    private synchronized void notifyListeners(String methodName, Object... args) {
        Class argClasses[] = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            argClasses[i] = args[i].getClass();
            Log.logger.debug(LOG_TAG, "useListeners() - Class for method " + methodName + ": " + argClasses[i].getSimpleName());
        }
        try {
            final Method method = listenerClass.getMethod(methodName, argClasses);
            // The lookup runs on the calling thread; only the calls themselves are posted to the
            // main thread.
            mainHandler.post(() -> {
                invokeListeners(method, args, methodName);
            });
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
    }

    public M2MWebViewClient addListener(M2MWebViewClientListener listener) {
        updateListener(listener, true);
        return this;
    }

    /**
     * Clears at once under the lock, whereas add and remove are posted; an addListener posted
     * before this call is applied afterwards, and that listener stays registered.
     */
    public void removeAllListeners() {
        synchronized (listeners) {
            while (listeners.size() > 0) {
                listeners.remove(0);
            }
        }
    }

    public void removeListener(M2MWebViewClientListener listener) {
        updateListener(listener, false);
    }

    void notifyLoadFinished() {
        notifyListeners("loadFinished", webView);
    }

    @Override
    public synchronized void onPageFinished(WebView view, String url) {
        //If there was an error set for this Webview, then ignore this onPageFinished
        if(receivedError){
            return;
        }
        // From here on, shouldOverrideUrlLoading intercepts navigations.
        finished = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String cal = sdf.format(new Date());
        String msg = "finished loading " + url + " at " + cal;
        Log.logger.debug(LOG_TAG, "onPageFinished() - " + msg);

        // The state is set before the listener call is posted, so listeners already see
        // SETUPCOMPLETE.
        M2MWebView.setState(M2MWebView.State.SETUPCOMPLETE);
        cancelTimer();
        notifyListeners("loadFinished", webView);
        super.onPageFinished(view, url);

        Log.verbose(LOG_TAG, "url: " + url + "ad url config " + svcConfig.getAdUrl());

    }

    @Override
    public synchronized void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page resets both flags, so an error or finish from the previous page does not
        // carry over.
        finished = false;
        receivedError = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String cal = sdf.format(new Date());
        String msg = "started loading " + url + " at " + cal;
        Log.logger.debug(LOG_TAG, "onPageStarted() - " + msg);

        M2MWebView.setState(M2MWebView.State.INITIALIZING);
        // If no finish cancels it within 20 seconds, the timer moves the state to UNDEFINED.
        startTimer();

        super.onPageStarted(view, url, favicon);

    }

    //This is called for pre M devices
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.error(LOG_TAG, "onReceivedError(for pre-M) - Received Error for url  " + failingUrl + " error : code " + errorCode + "error message: " + description);
        URL url = null;
        try {
            url = new URL(failingUrl);
            // Codes -10 and -15 are neither flagged nor reported; any other code from another host
            // sets receivedError and sends onError with an M2MError and the web view.
            if (errorCode != -10 && errorCode != -15) {
                //Errors from iabtechlab404.com are ignored
                if (url.getHost().equalsIgnoreCase("iabtechlab404.com")) {
                    Log.warn(LOG_TAG, "neglecting the iab logs from iabtechlab404.com");
                } else {
                    receivedError = true;
                    notifyListeners("onError", new M2MError(errorCode, description), webView);
                }

            }
        } catch (MalformedURLException e) {
            // An unparsable failing URL is only logged, so the error is not flagged.
            e.printStackTrace();
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        //Older URL-only variant of this callback
        Log.verbose(LOG_TAG, "shouldInterceptRequest() Old - url: " + url);
        // String.matches requires the whole URL to match the configured regex, not just part of
        // it.
        if (url.matches(svcConfig.getLogRequestUrlRegex())) {
            notifyListeners("logRequestUrl", webView, url);
        }
        // The request itself is left to the base class.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.verbose(LOG_TAG, "shouldOverrideUrlLoading() - url: " + url);

        // Reads finished under the same lock that the synchronized page callbacks hold.
        synchronized (this) {
            if (!finished) {
                Log.logger.debug(LOG_TAG, "shouldOverrideUrlLoading() - not finished, so returning " + url);
                return false;
            }
        }
        // Web links are not loaded here: returning true stops the WebView, and listeners receive
        // willSendRequestWithUrl to act on the URL.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            notifyListeners("willSendRequestWithUrl", webView, url);
            return true;
        } else if (url.startsWith("m2m://")) {
            // parse throws IllegalArgumentException for an unknown type, and that exception
            // propagates out of this callback.
            M2mURI uri = M2mURI.parse(url);
            Log.debug(LOG_TAG, "shouldOverrideUrlLoading() - host " + uri.getType());
            Intent intent = null;
            boolean dismissOnSuccess = false;

            if (uri.getType() == M2mURI.Type.INTERSTITIAL) {
                String path = uri.getPathSegments().get(0);
                if (path != null) {
                    Log.debug(LOG_TAG, "shouldOverrideUrlLoading() - path " + uri.getPathSegments().get(0));
                    if (path.equalsIgnoreCase("didFinishPreload")) {

                        analyticsManager.trackEvent("m2m_wv_did_finish_preload");

                        M2MWebView.setState(M2MWebView.State.PRELOADCOMPLETE);
                        notifyListeners("preloadCompleted", webView);
                    } else if (path.equalsIgnoreCase("didFinishPrepareToShow")) {
                        analyticsManager.trackEvent("m2m_wv_did_finish_prepare_to_show");

                        M2MWebView.showInstanceAd();
                        notifyListeners("show", webView);
                    } else if (path.equalsIgnoreCase("didFinishLoad")) {
                        analyticsManager.trackEvent("m2m_wv_did_finish_load");

                        notifyListeners("loadFinished", webView);

                    } else if (path.equalsIgnoreCase("didFinishShow")) {
                        analyticsManager.trackEvent("m2m_wv_did_finish_show");

                        M2MWebView.setState(M2MWebView.State.SHOWING);
                        M2MWebView.startAdSession();

                        webView.payload = null;
                        // Marks the shared state ready again unless the config asks to wait for
                        // ready.
                        State.getInstance().setReady(!M2MSvcConfig.loadOrCreate(webView.getContext()).isWaitForReady());
                        State.getInstance().onShowComplete();


                    } else if (path.equalsIgnoreCase("didFinishUnload")) {
                        analyticsManager.trackEvent("m2m_wv_did_finish_unload");

                        M2MWebView.setState(M2MWebView.State.CLEAN);
                        notifyListeners("removeM2MWebViewActivity", webView);
                    } else if (path.equalsIgnoreCase("didFinishHide")) {
                        analyticsManager.trackEvent("m2m_wv_did_finish_hide");

                        notifyListeners("beginUnload", webView);
                        // Only didFinishHide with a url parameter opens a link, and that intent is
                        // fired directly, without the dismiss_on_success extra.
                        if (uri.hasQueryParams() && uri.getQueryParam("url") != null) {
                            Intent hideIntent = new Intent(Intent.ACTION_VIEW);
                            hideIntent.setData(Uri.parse(uri.getQueryParam("url")));
                            notifyListeners("fireIntent", webView, hideIntent);
                        }

                    } else if (path.equalsIgnoreCase("openBrowser")) {
                        //m2m://interstitial/openBrowser?dismissWebApp=[true|false]&url=<1_ENCODED_URL>

                        String clickUrl = uri.getQueryParam("url");
                        String dismiss = uri.getQueryParam("dismissWebApp");
                        // dismissWebApp=true starts the unload before the link opens;
                        // dismissOnSuccess stays false on this path.
                        if (dismiss != null && dismiss.equalsIgnoreCase("true")) {
                            notifyListeners("beginUnload", webView);
                        }
                        if (clickUrl != null) {
                            Uri uriToOpen = Uri.parse(clickUrl);
                            intent = new Intent(Intent.ACTION_VIEW, uriToOpen);
                        }
                    } else if (path.equalsIgnoreCase("click")) {
                        String clickAction = uri.getQueryParam("target");
                        String clickUrl = uri.getQueryParam("url");
                        // A missing target becomes an empty string and ends in the default branch,
                        // so no intent is built.
                        switch (clickAction != null ? clickAction : "") {
                            case "browser_close":
                                // Falls through into browser: target=browser_close&url=X builds
                                // the same VIEW intent for X as browser, but with dismissOnSuccess
                                // true.
                                dismissOnSuccess = true;
                            case "browser":
                                Uri uriToOpen = Uri.parse(clickUrl);
                                intent = new Intent(Intent.ACTION_VIEW, uriToOpen);
                                break;
                            case "deeplink":
                                dismissOnSuccess = true;
                                Uri uriToLaunch = Uri.parse(clickUrl);
                                intent = new Intent(Intent.ACTION_VIEW, uriToLaunch);
                                break;

                            default:
                                Log.debug(LOG_TAG, "unhandled click_action " + clickAction);
                        }
                    } else if (path.equals("range")) {

                        notifyListeners("rangeBeacons", webView);

                    } else if (path.equalsIgnoreCase("dismissSuccess")) {
                        analyticsManager.trackEvent("m2m_wv_dismiss_success");

                        notifyListeners("dismissSuccess", webView);
                    } else {
                        Log.debug(LOG_TAG, "shouldOverrideUrlLoading() - unhandled path: " + path);
                    }
                }
            } else if (uri.getType() == M2mURI.Type.BEACONS) {
                notifyListeners("rangeBeacons", webView);
            }
            // Fires at most one intent per command, carrying whether the web app should be
            // dismissed after it succeeds.
            if (intent != null) {
                Log.verbose(LOG_TAG, "shouldOverrideUrlLoading() - Putting boolean extra");
                intent.putExtra("dismiss_on_success", dismissOnSuccess);
                notifyListeners("fireIntent", webView, intent);
            }
            return true;
        } else if (!url.startsWith("about")) {
            Uri uriToOpen = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriToOpen);
            if (M2mURI.canHandleIntent(view.getContext(), intent)) {
                notifyListeners("beginUnload", webView);
                notifyListeners("fireIntent", webView, intent);
                return true;
            }
        }

        return false;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.verbose(LOG_TAG, "shouldInterceptRequest() - url: " + request.getUrl().toString());

        // Holds the interceptor collection's lock so the collection is not changed during
        // iteration; an exception from one interceptor is logged and the rest still run.
        synchronized (OkNetworkTask.getInterceptors()) {
            for (OkNetworkTask.RequestInterceptor interceptor: OkNetworkTask.getInterceptors()) {
                try {
                    interceptor.onWebRequest(request);
                }
                catch(Exception e){
                    Log.fallbackLogger.errorWithThrowable(LOG_TAG, "Exception", e);
                }
            }
        }

        // Interceptors only observe the request; the response comes from the base class.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        //This is for M and above
        super.onReceivedError(view, request, error);
        Log.error(LOG_TAG, "onReceivedError(for M) - Received Error for url  " + request.getUrl().toString() + " error : code " + error.getErrorCode() + "error message: " + error.getDescription());

        // No isForMainFrame check is made, so every error this callback reports, including one for
        // a subresource, sets receivedError and suppresses loadFinished unless the page had
        // already finished.
        String host = request.getUrl().getHost();
        if(host != null && host.equalsIgnoreCase("iabtechlab404.com")){
            Log.warn(LOG_TAG,"neglecting the iab logs from iabtechlab404.com");
        }else {
            CharSequence description = error.getDescription();
            // A net::err_failed description is tracked as its own event, in addition to the
            // generic load error below.
            if (description != null && description.toString().toLowerCase().contains("net::err_failed")) {
                analyticsManager.trackEvent("m2m_wv_net_err_failed");
            }

            analyticsManager.trackEvent("m2m_wv_load_error");
            receivedError = true;
            notifyListeners("onError", new M2MError(error.getErrorCode(), error.getDescription().toString()), webView);

        }
    }


}
