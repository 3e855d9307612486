/*
 * Keeps one offscreen WebView per process that loads the ad page, drives its JavaScript lifecycle
 * and reports viewability through an Open Measurement ad session. getInstance builds and
 * configures the view and registers a connectivity receiver; prepare loads the configured ad URL
 * when connected and the static state is UNDEFINED or CLEAN, or notifies listeners if setup is
 * already complete. preload, prepareToShow and unload call the page's functions of the same names,
 * while showAd, startSession and closeSession create, signal and finish the ad session.
 * destroyInstance tears the view down and unregisters the receiver.
 */
package com.nortafen.m2m.internal.webview;

import com.iab.omid.library.northwind.adsession.AdEvents;
import com.iab.omid.library.northwind.adsession.AdSession;
import com.iab.omid.library.northwind.adsession.AdSessionConfiguration;
import com.iab.omid.library.northwind.adsession.AdSessionContext;
import com.iab.omid.library.northwind.adsession.CreativeType;
import com.iab.omid.library.northwind.adsession.ImpressionType;
import com.iab.omid.library.northwind.adsession.Owner;
import com.iab.omid.library.northwind.adsession.Partner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ConnectivityMonitor;
import com.nortafen.m2m.internal.util.PackageUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Class for managing the WebView
 *
 */
public class M2MWebView extends WebView {
    /**
     * Process-wide singleton. state and didPreload are static, so they outlive destroyInstance
     * and carry over to the next instance.
     */
    private static M2MWebView instance = null;
    private static String logTag = "northwind." + M2MWebView.class.getSimpleName();
    private M2MWebViewClient webViewClient;
    private boolean waitingForConnection = false;

    //when did we know for certain that the html5 was ready
    private static boolean didPreload = false;
    /**
     * Last non-null listener passed to prepare; the connectivity receiver passes it back to
     * prepare so a reconnect keeps the same listener.
     */
    private M2MWebViewClientListener clientListener = null;
    /**
     * Payload handed to the page's preload(); filled at creation, filled again by preload when
     * null, and cleared by resetIfNeeded so the next preload fetches a fresh one.
     */
    public String payload = null;
    /**
     * getInstance resets this to UNDEFINED each time it builds a new view.
     */
    private static State state = State.UNDEFINED;

    /**
     * Filled by the component injection in the constructor; prepare and prepareToShow use it, so
     * it must be set before either runs.
     */
    @Inject
    AnalyticsManager analyticsManager;
    private Context context;

    /**
     * Created lazily by showAd, then finished and nulled by closeSession, so the next showAd
     * builds a new session.
     */
    private AdSession adSession;

    /**
     * On each connectivity broadcast this re-runs prepare with the last listener. Going through
     * getInstance means it can build a new view after destroyInstance. Package-check and creation
     * failures are swallowed.
     */
    private ConnectivityMonitor connectivityReceiver = new ConnectivityMonitor() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            M2MWebView wv;
            try {
                // do not restart when the package check fails
                if (!PackageUtil.isPackageValid(context)) {
                    return;
                }

                wv = M2MWebView.getInstance(context);
            } catch (Exception e){
                return;
            }
            // prepare ignores a null clientListener, so a reconnect before any listener was given
            // still retries the load.
            wv.prepare(clientListener);
		}
    };

    private M2MWebView(Context context) {
        super(context);

        // Injection runs first so analyticsManager is ready; the stored context is later used for
        // the config lookup in prepare and for unregistering the receiver.
        ComponentManager.instance.getOrCreateAppComponent(context).injectM2MWebView(this);
        this.context = context;
        // Registered on the application context; destroyInstance must unregister through the same
        // context.
        context.getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * gets the static instance of the M2MWebView
     *
     * @return
     */
    public synchronized static M2MWebView getInstance(final Context context) {
        if (M2MWebView.instance == null) {
            M2MWebView mwv = new M2MWebView(context);
            mwv.setVisibility(View.GONE);
            mwv.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP;
            mwv.setLayoutParams(params);
            mwv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mwv.getSettings().setJavaScriptEnabled(true);
            mwv.getSettings().setDomStorageEnabled(true);

            mwv.setWebChromeClient(new WebChromeClient() {
                private String logTag = "northwind.M2MWebView$WebChromeClient";

                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    Log.debug(logTag, "onConsoleMessage() - console: " + cm.message() + " -- From line "
                            + cm.lineNumber() + " of "
                            + cm.sourceId());
                    // Returning true marks the console message as handled once it has been logged.
                    return true;
                }

                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    Log.debug(logTag, "onCreateWindow() - spawning new webview");
                    WebView newWebView = new WebView(context);
                    view.addView(newWebView);
                    WebView.WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int percentage) {
                    Log.debug(logTag, "onProgressChanged() - url " + view.getUrl() + ", current progress: " + percentage + "%");
                }
            });


            M2MWebViewClient wvClient = new M2MWebViewClient(mwv);
            // Goes through the overload below so the webViewClient field is set along with the
            // platform client.
            mwv.setWebViewClient(wvClient);
            //extract the payload from the state at this point in time.
            mwv.payload = com.nortafen.m2m.internal.State.getInstance().getDecisionData().getCompleteActionPayload();
            WindowManager display = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point p = new Point();
            display.getDefaultDisplay().getSize(p);
            int width = p.x;
            int height = p.y;
            Log.verbose(logTag, String.format("instance() - using dimensions: %d, %d", width, height));
            mwv.layout(0, 0, width, height);

            // New instances start in UNDEFINED, which is one of the two states in which prepare
            // loads the ad URL.
            setState(M2MWebView.State.UNDEFINED);
            M2MWebView.instance = mwv;
            Log.verbose(logTag, "instance() - returning a new M2MWebView " + mwv);
        }
        return M2MWebView.instance;
    }

    /**
     * Destroy the instance, clearing all views and freeing resources.
     */
    public synchronized static void destroyInstance() {
        Log.verbose(logTag, "destroyInstance() - old webview " + M2MWebView.instance);
        // stopping activity/removing listeners
        // mute and remove all views that could have been
        // forgotten
        M2MWebView localRef = M2MWebView.instance;
        // The field is cleared before teardown so listeners that check instance (as in unload)
        // stop reaching the view being destroyed.
        M2MWebView.instance = null;

        if (localRef != null) {
            if (localRef.getParent() != null) {
                ((ViewGroup) localRef.getParent()).removeView(localRef);
            }
            // Teardown runs in order: detach from the parent, blank and pause the page, drop child
            // windows and listeners, detach the client, unregister the receiver, then destroy.
            // setWebViewClient(null) resolves to the M2MWebViewClient overload, so the field
            // becomes null too.
            localRef.loadUrl("about:blank");
            localRef.onPause();
            localRef.removeAllViews();
            localRef.getWebViewClient().removeAllListeners();
            localRef.setWebViewClient(null);

            try {
                // Unregisters through the stored context's application context, matching the
                // registration in the constructor.
                localRef.context.getApplicationContext().unregisterReceiver(localRef.connectivityReceiver);
            } catch (Exception e) {
                // throws when receiver is not registered
            }

            // destroy() comes last because the view must not be used after it.
            localRef.destroy();
        }
    }

    public static State getState() {
        return M2MWebView.state;
    }

    /**
     * These static wrappers are synchronized on the class and dereference instance directly, so
     * getInstance must have run and destroyInstance must not have cleared it.
     */
    public synchronized static void startAdSession() {
        instance.startSession();
    }

    public synchronized static void showInstanceAd() {
        instance.showAd();
    }

    public synchronized static void close(){
        instance.closeSession();
    }

    /**
     * Set the state of the web view.
     *
     * @param newState : the state to which to change the static state.
     */
    public static void setState(State newState) {
        // Setting the same state does nothing. Reaching SETUPCOMPLETE clears didPreload so that
        // preload can run again.
        if (M2MWebView.state == newState) {
            return;
        }
        Log.verbose(logTag, "setState from " + M2MWebView.state + " to " + newState);
        M2MWebView.state = newState;
        if (newState == M2MWebView.State.SETUPCOMPLETE) {
            didPreload = false;
        }
    }

    public void closeSession() {
            if (adSession != null) {
                adSession.finish();
                adSession = null;
            }
    }

    public String getPayload() {
        return payload;
    }

    /**
     * From KitKat the script is evaluated with no result callback; older versions run it by
     * loading a javascript: URL.
     */
    public void runJavascript(String javascriptCommand) {
        Log.debug(logTag, "javascriptWrapper(" + javascriptCommand + ")");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javascriptCommand, null);
        } else {
            loadUrl("javascript:" + javascriptCommand);
        }
    }

    /**
     * Reports loaded and an impression on the session that showAd created; the library's argument
     * and state exceptions are printed and swallowed.
     */
    public void startSession() {
        try {
            AdEvents adEvents = AdEvents.createAdEvents(adSession);
            adEvents.loaded();
            adEvents.impressionOccurred();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Preload the current payload, activating any web things offscreen.
     */
    public void preload() {
        // Example: state SETUPCOMPLETE with didPreload false passes and sets the flag, so a second
        // call is skipped until prepare or a new SETUPCOMPLETE clears it; SHOWING, PRELOADING and
        // PRELOADCOMPLETE always skip.
        if (didPreload || M2MWebView.state == State.SHOWING || M2MWebView.state == State.PRELOADING || M2MWebView.state == State.PRELOADCOMPLETE) {
            Log.verbose(logTag, String.format("preload() - not preloading, given that didPreload=%s and state=%s", didPreload, M2MWebView.state));
            return;
        }
        // The flag is set before the payload check, so even a call that finds no payload blocks
        // later calls until the flag is cleared.
        didPreload = true;

        //extract the payload from the state at this point in time.
        if (payload == null) {
            Log.verbose(logTag, String.format("preload() - this.payload was null, so getting complete action payload"));
            payload = com.nortafen.m2m.internal.State.getInstance().getDecisionData().getCompleteActionPayload();
        }
        if (payload != null) {
            Log.verbose(logTag, String.format("preload() - setting state to PRELOADING and calling javascriptWrapper preload"));
            setState(State.PRELOADING);
            // The payload is spliced into the script as it stands, so it must already be a valid
            // JavaScript expression such as a JSON object.
            runJavascript("preload(" + payload + ")");
        }
        else {
            Log.verbose(logTag, String.format("preload() - this.payload still null, so doing nothing"));
        }
    }

    /**
     * Load our url into the WebView when connected, or notify the client when setup is already complete.
     */
    public void prepare(M2MWebViewClientListener listener) {
        // reset didPreload each time we call prepare
        didPreload = false;

        analyticsManager.trackEvent("m2m_wv_prepare");
        // A null listener leaves both the client's listeners and clientListener unchanged.
        if (listener != null) {
            if (this.webViewClient != null){
                this.webViewClient.addListener(listener);
            }

            this.clientListener = listener;
        }
        // Locks on this view so concurrent prepare calls do not check state and start a load at
        // the same time.
        synchronized (this) {
            if (ConnectivityMonitor.isConnected(this.getContext())) {
                // Only UNDEFINED and CLEAN load the URL; for example a fresh view from getInstance
                // is UNDEFINED and loads, while one already PRELOADING only logs. A null config
                // skips the load.
                if (((state == State.UNDEFINED) || (state == State.CLEAN)) && context != null) {
                    M2MSvcConfig mConfig = M2MSvcConfig.loadOrCreate(context);
                    if (mConfig != null) {
                        String url = mConfig.getAdUrl();
                        Log.verbose(logTag, String.format("prepare() - loading ad url %s", mConfig.getAdUrl()));
                        analyticsManager.trackEvent("m2m_wv_load");
                        this.loadUrl(url);
                    } else {
                        Log.verbose(logTag, "prepare() - mConfig is null, so NOT loading ad url");
                    }

                } else  if (state == State.SETUPCOMPLETE) {
                    Log.verbose(logTag, "prepare() - webview state is " + state + ", so calling webViewClient.useLoadFinishedListener()");
                    // The page is already loaded, so listeners are told directly instead of
                    // reloading it.
                    this.webViewClient.notifyLoadFinished();
                } else {
                    Log.verbose(logTag, String.format("prepare() - not trying to loadAdUrl given state=%s and wContext=%s", state, this.context));
                }
            } else{
                Log.verbose(logTag, "prepare() - we are not connected");
                // The connectivity receiver calls prepare again once the network changes.
                waitingForConnection = true;
            }
        }
    }

    public void prepareToShow() {
        analyticsManager.trackEvent("m2m_wv_prepare_to_show");
        runJavascript("prepareToShow()");
    }

    public void resetIfNeeded(final Runnable onComplete) {
        Log.debug(logTag, "resetIfNeeded() - State before Reset:" + state.toString());
        // Unloads when a preload has finished, or when showing and the caller wants a callback; a
        // one-shot listener then runs onComplete on the client's error or activity-removal event
        // and removes itself. Example: SHOWING with a null onComplete does nothing, and any other
        // state runs onComplete at once.
        if (state == State.PRELOADCOMPLETE || (state == State.SHOWING && onComplete != null)) {
            Log.verbose(logTag, "resetIfNeeded() - unloading, given then state is " + state + " and onComplete is null == " + (onComplete == null));
            getWebViewClient().addListener(new GenericM2MWebViewClientListener(){
                @Override
                public void onError(M2MError error, M2MWebView m2MWebView) {
                    // The null check covers a client already detached by destroyInstance.
                    if (m2MWebView.getWebViewClient() != null) {
                        m2MWebView.getWebViewClient().removeListener(this);
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }

                @Override public void removeM2MWebViewActivity(M2MWebView m2MWebView) {
                    if (m2MWebView.getWebViewClient() != null) {
                        m2MWebView.getWebViewClient().removeListener(this);
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
            unload();
            // Clearing the payload makes the next preload fetch the current action's payload.
            payload = null;
        } else if (onComplete != null) {
            onComplete.run();
        }
    }

    public void showAd() {
        // A session is built only when none exists; otherwise the existing one's start() is called
        // again. Library exceptions are printed and ignored.
        if (adSession == null) {
            AdSessionConfiguration cfg;
            Partner vendor;
            AdSessionContext context;

            try {
                vendor = Partner.createPartner("Northwind", "357-528");
                // The session context wraps the static instance rather than this, and the same
                // view is registered below, so both refer to the current singleton.
                context = AdSessionContext.createHtmlAdSessionContext(vendor, instance, "", null);

                // display ad
                CreativeType adType = CreativeType.HTML_DISPLAY;
                ImpressionType impressionOwner = ImpressionType.BEGIN_TO_RENDER;
                Owner creativeOwner = Owner.NATIVE;
                Owner videoEventOwner = Owner.NONE;
                cfg = AdSessionConfiguration.createAdSessionConfiguration(adType, impressionOwner, creativeOwner,videoEventOwner, false);
                adSession = AdSession.createAdSession(cfg, context);

                adSession.registerAdView(instance);
                adSession.start();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                adSession.start();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Tells listeners the engagement was dismissed, closes the ad session through the static
     * close(), then calls the page's unload() after 1.5 s. A temporary listener is dropped on the
     * first removeM2MWebViewActivity event or after 3 s, whichever comes first, and the
     * AtomicBoolean lets only one of them do the removal.
     */
    public void unload() {
        // Notify that the engagement was dismissed
        com.nortafen.m2m.internal.State.getInstance().getListeners().engagementDismissed();

        final AtomicBoolean unloaded = new AtomicBoolean(false);

        final M2MWebViewClientListener listener = new GenericM2MWebViewClientListener(){
            @Override
            public void removeM2MWebViewActivity(M2MWebView m2mWebView){
                if (unloaded.get() == false) {
                    unloaded.set(true);
                    // Removal goes through the static instance, so if destroyInstance already
                    // cleared it nothing is removed.
                    if (instance != null && instance.webViewClient != null) {
                        instance.webViewClient.removeListener(this);
                    }
                }
            }
        };

        webViewClient.addListener(listener);
        close();
        // Both delayed steps are posted to the main looper, the thread that WebView calls must run
        // on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                runJavascript("unload()");
            };
        }, 1500);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            if (unloaded.get() == false) {
                unloaded.set(true);
                if (instance != null && instance.webViewClient != null) {
                    instance.webViewClient.removeListener(listener);
                }
            }

        }, 3000);
    }

    /**
     * Keeps the typed field in step with the platform client; prepare, unload and resetIfNeeded
     * reach the client through this field.
     */
    public void setWebViewClient(M2MWebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public M2MWebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * prepare, preload and resetIfNeeded branch on UNDEFINED, CLEAN, SETUPCOMPLETE, PRELOADING,
     * PRELOADCOMPLETE and SHOWING; this class itself sets only UNDEFINED and PRELOADING.
     */
    public enum State {
        INITIALIZING, SETUPCOMPLETE, PRELOADING, PRELOADCOMPLETE, READYTOSHOW, SHOWING, CLEAN, FAILURE, UNDEFINED
    }
}
