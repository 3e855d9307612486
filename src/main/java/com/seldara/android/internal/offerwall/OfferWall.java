/*
 * Runs an offer-wall web page: it builds the wall URL for a random session id, tracks a numeric
 * state, hosts the WebView and routes page links and rewards to listeners. onShown moves state 0
 * to 1 and, on AdLogger.executor, builds the URL and calls updateState. attach then registers a
 * Callback2, sends the open-tracking call and creates a WebView that loads that URL, so onShown or
 * reload must have produced a URL first. Page progress posts state 5, a finished page moves 5 to
 * 6, and a main-frame error moves 5 to -2. seldara: links are parsed by OfferWallJsonAdapter and
 * sent to the bridge or the Callback2, and connectivity events re-evaluate the state while the
 * wall is shown.
 */
package com.seldara.android.internal.offerwall;

import app.ads.OfferWallError;
import app.ads.OfferWallListener;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.AnyThread;
import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.seldara.android.internal.AdLogger;
import com.seldara.android.internal.AppInfo;
import com.seldara.android.internal.IoUtils;
import com.seldara.android.internal.LifecycleMonitor;
import com.seldara.android.internal.data.OfferCompletion;
import com.seldara.android.internal.network.ApiClient;
import com.seldara.android.internal.network.ConnectivityMonitor;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OfferWall implements ConnectivityMonitor.ConnectivityListener, LifecycleMonitor.Listener {
    private final Context context;
    private final ApiClient api;
    private final ConnectivityMonitor connectivity;
    /**
     * Fixed for the instance and shared by the bridge and every wall URL built.
     */
    private final String sessionId;
    private final OfferWallBridge bridge;
    /**
     * Written on the executor thread and read on the main thread in createWebView, hence volatile.
     */
    private volatile String url;
    /**
     * The attached host callback; null means nothing is attached, which gates progress, link and
     * redirect handling.
     */
    private Callback2 listener;
    private Call<Void> pendingCall;
    @ColorInt
    private int backgroundColor;
    /**
     * Iteration works on a snapshot, so a listener that adds or removes listeners inside a
     * callback does not break the notify loops.
     */
    private List<OfferWallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Values used are -2, -1, 0, 1, 5 and 6, written only through setState.
     */
    private int state = 0;
    private OfferWallError error;

    public OfferWall(Context context, ApiClient api) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.connectivity = ConnectivityMonitor.getInstance(context);
        this.sessionId = generateSessionId();

        // Rewards reported by the bridge fan out to every OfferWallListener.
        this.bridge = new OfferWallBridge(api, sessionId, this::notifyReward);
    }

    public int getState() {
        return state;
    }

    /**
     * A new WebView is returned on every call, including a re-attach.
     */
    @MainThread
    @NonNull
    WebView attach(Callback2 listener) {
        // The bridge is prepared and the wall-open call is sent only when no callback is attached.
        // Re-attaching over a live callback just swaps it.
        if (this.listener == null) {
            bridge.prepare();

            // Cancelling first keeps at most one tracking call in flight.
            if (pendingCall != null) {
                pendingCall.cancel();
                pendingCall = null;
            }

            pendingCall = api.getApiService().trackWallOpen();
            pendingCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    pendingCall = null;
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    pendingCall = null;
                }
            });
        }

        this.listener = listener;
        return createWebView();
    }

    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    public void addListener(OfferWallListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners are cleared after copying, so later events reach only the target wall. The pending
     * wall-open call is cancelled as well.
     */
    public void moveListenersTo(OfferWall offerWall) {
        for (OfferWallListener listener : listeners) {
            offerWall.addListener(listener);
        }
        listeners.clear();

        Call<?> call = pendingCall;
        if (call != null) {
            call.cancel();
            pendingCall = null;
        }
    }

    public void setBridgeEnabled(boolean enabled) {
        bridge.setEnabled(enabled);
    }

    @Override
    @MainThread
    public void onShown() {
        // Only the first show triggers loading; later shows call updateState(false), which changes
        // nothing except in states -2 and 6.
        if (state == 0) {
            postState(1);
            AdLogger.executor.submit(this::checkConnectivityAndLoad);
        } else {
            updateState(false);
        }

        // Registered on each show and removed in onHidden, so connectivity callbacks reach only a
        // shown wall.
        connectivity.addListener(this);
    }

    /**
     * The identity check makes a close from a replaced callback a no-op. updateState(true) then
     * moves any state from -1 to 5 to 6 when online or to -2 otherwise.
     */
    @MainThread
    void onClosedBy(Callback2 listener) {
        if (this.listener == listener) {
            this.listener = null;
            bridge.release();

            notifyClosed();
            updateState(true);
        }
    }

    public boolean removeListener(OfferWallListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void onHidden() {
        connectivity.removeListener(this);
    }

    public OfferWallError getError() {
        return error;
    }

    @MainThread
    public void reload() {
        // Only rebuilds the URL; no existing WebView is reloaded, and the new URL is used by the
        // next createWebView.
        if (state != 1 && state != -1) {
            AdLogger.executor.submit(this::refreshUrl);
        }
    }

    private void notifyReward(int amount) {
        for (OfferWallListener listener : listeners) {
            listener.onOfferWallReward(amount);
        }
    }

    private void notifyStateChanged(int newState) {
        for (OfferWallListener listener : listeners) {
            listener.onOfferWallStateChanged(newState);
        }
    }

    private void notifyClosed() {
        for (OfferWallListener listener : listeners) {
            listener.onOfferWallClosed();
        }
    }

    @AnyThread
    private void postState(final int newState) {
        // State and listener notifications go through IoUtils.runOnMainThread, so callers on any
        // thread can use this.
        IoUtils.runOnMainThread(() -> setState(newState));
    }

    private void setState(int newState) {
        state = newState;
        notifyStateChanged(newState);
    }

    @WorkerThread
    private static String generateSessionId() {
        // Ten characters drawn with SecureRandom from a 36-character alphabet give 36^10, about
        // 3.66e15, possible ids.
        char[] chars = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; ++i) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    private static OfferWallError noConnectionError() {
        return OfferWallError.create("No internet connectivity");
    }

    /**
     * Uses the AppInfo.online flag rather than the connectivity monitor: online builds the URL and
     * recomputes the state, offline posts -1.
     */
    private void checkConnectivityAndLoad() {
        AppInfo appInfo = AppInfo.getInstance(context);
        if (appInfo.online) {
            url = api.buildWallUrl(sessionId);
            updateState(true);
        } else {
            postState(-1);
        }
    }

    @AnyThread
    private void updateState(boolean replaceError) {
        boolean online = connectivity.isConnected();

        int newState = -2;
        switch (state) {
            case -2:
                if (online)
                    postState(6);
                return;
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                if (!replaceError)
                    return;

                if (online)
                    newState = 6;
                break;
            case 6:
                if (online)
                    return;

                error = noConnectionError();
                break;
            default:
                return;
        }
        postState(newState);
    }

    @MainThread
    private WebView createWebView() {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(backgroundColor);

        WebSettings settings = webView.getSettings();
        // The wall page relies on JavaScript, and its seldara: links come back through handleUrl.
        settings.setJavaScriptEnabled(true);

        // Every progress tick is routed to onProgress, which drives the state to 5.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                OfferWall.this.onProgress(newProgress);
            }
        });

        // Both overloads route to handleUrl, so link handling is the same on older and newer API
        // levels.
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @RequiresApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failed subresource does not close the wall.
                if (request.isForMainFrame())
                    onLoadError(error.getDescription().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onLoadError(description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a page loading in state 5 is promoted to 6.
                if (state == 5)
                    postState(6);
            }
        });

        webView.loadUrl(url);

        return webView;
    }

    private void refreshUrl() {
        url = api.buildWallUrl(sessionId);
    }

    /**
     * The error and state -2 are recorded only while loading (state 5), but the host is told to
     * close in every case; listener stays set until onClosedBy runs with it.
     */
    private void onLoadError(String description) {
        if (state == 5) {
            error = OfferWallError.create(description);
            postState(-2);
        }
        Callback2 listener = this.listener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void onProgress(int progress) {
        if (listener != null)
            postState(5);
    }

    @MainThread
    private boolean handleUrl(String rawUrl) {
        Uri uri = Uri.parse(rawUrl);
        Callback2 listener = this.listener;
        boolean ret = false;
        if ("seldara".equals(uri.getScheme())) {
            ret = true;
            String host = uri.getHost();
            if (host != null) {
                if (!host.equals("close")) {
                    handleRedirect(host);
                } else if (listener != null) {
                    // Passing the same callback makes onClosedBy's identity check pass, so the
                    // listener is cleared and the bridge released.
                    listener.onClosed();
                    onClosedBy(listener);
                }
            }
        } else if (listener != null) {
            listener.onOpenUrl(uri);
            ret = true;
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @MainThread
    private void handleRedirect(String rawJson) {
        // The host arrives percent-encoded, so it is decoded before the UTF-8 round trip and
        // parsing.
        rawJson = Uri.decode(rawJson);
        String body = ByteString.encodeUtf8(rawJson).utf8();
        Moshi moshi = new Moshi.Builder()
                .add(new OfferWallJsonAdapter())
                .build();
        OfferCompletion completion = null;
        try {
            completion = moshi.adapter(OfferCompletion.class).fromJson(body);
        } catch (IOException | RuntimeException e) {
            AdLogger.log("Unable to parse " + rawJson, e);
        }
        if (completion != null && listener != null) {
            if (completion instanceof OfferCompletion.BrowserRedirect) {
                OfferCompletion.BrowserRedirect redirect = (OfferCompletion.BrowserRedirect) completion;
                bridge.dismiss();
                listener.onOpenUrl(Uri.parse(redirect.url));
            } else if (completion instanceof OfferCompletion.AppStoreRedirect) {
                OfferCompletion.AppStoreRedirect redirect = (OfferCompletion.AppStoreRedirect) completion;
                bridge.dismiss();
                listener.onError(redirect.fallbackUrl);
                api.sendUrlInBackground(redirect.storeUrl);
            } else if (completion instanceof OfferCompletion.OfferCompletionResult) {
                OfferCompletion.OfferCompletionResult result = (OfferCompletion.OfferCompletionResult) completion;
                bridge.handleCompletion(result);
            } else {
                AdLogger.log("Unknown SeldaRa redirect");
            }
        }
    }

    @Override
    public void onConnected() {
        updateState(false);
    }

    @Override
    public void onDisconnected() {
        updateState(false);
    }

    public interface Callback2 {
        void onClosed();

        void onOpenUrl(Uri url);

        void onError(String url);
    }

    /**
     * Parses a flat string-to-string JSON object: "reward", "browser" or "appstore" in "action"
     * picks the subclass. The map is converted back to a JSON value and read into that class with
     * a plain Moshi; a missing or other action yields null, which handleRedirect ignores.
     */
    public static final class OfferWallJsonAdapter {
        @FromJson
        OfferCompletion fromJson(Map<String, String> map) throws IOException {
            Moshi moshi = new Moshi.Builder().build();
            String action = map.get("action");
            if (action != null) {
                Class<?> completionClass;
                switch (action) {
                    case "reward":
                        completionClass = OfferCompletion.OfferCompletionResult.class;
                        break;
                    case "browser":
                        completionClass = OfferCompletion.BrowserRedirect.class;
                        break;
                    case "appstore":
                        completionClass = OfferCompletion.AppStoreRedirect.class;
                        break;
                    default:
                        return null;
                }
                return (OfferCompletion) moshi
                        .adapter(completionClass)
                        .fromJsonValue(moshi.adapter(Map.class).toJsonValue(map));
            }

            return null;
        }

        @ToJson
        String toJson(OfferCompletion completion) {
            // Serialization is rejected, so this adapter works in one direction only.
            throw new JsonDataException("Converting OfferWall to json is not supported");
        }
    }
}
