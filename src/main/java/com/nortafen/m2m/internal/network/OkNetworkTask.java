/*
 * Runs one request to the M2M gateway on a worker thread and turns the JSON reply into success or
 * error callbacks. run() builds the request in a fixed order: host and URL unless the task is a
 * GetNetworkTask, then the subclass's configureRequest, then device headers. It executes the
 * request on the shared static OkHttpClient and passes the reply to handleHttpResponse. That
 * method parses the body, shows it to every RequestInterceptor, and calls handleResponse, which
 * reads the status block, runs server actions and hands the data block to onDataParsed. Failures
 * from every stage go through dispatchError, and the success and error listeners are always
 * invoked by posting to the main looper.
 */
package com.nortafen.m2m.internal.network;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.actions.ActionHandlerFactoryException;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.M2MException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OkNetworkTask implements Runnable {

    /**
     * Shared by every task. The constructor creates it lazily, and configureUrl replaces it
     * whenever an override URL is in use, so one task's override also changes the client that
     * later tasks use.
     */
    private static OkHttpClient httpClient;
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Process-wide hooks. Every loop over them holds the list's monitor, so changes made while
     * synchronized on the same list cannot interleave with a dispatch.
     */
    private static List<RequestInterceptor> interceptors = new ArrayList<>();
    public String responseBody;
    /**
     * Set by parseStatus from the reply's status block. It stays null when the reply has none,
     * which handleResponse reports as error -99.
     */
    public Status status = null;
    /**
     * When true, a successful dispatch also scans the reply for an interstitial with ads and tells
     * the listeners when none is available.
     */
    public boolean shouldCheckActions = false;
    public JSONObject responseJson;
    /**
     * True until a 2xx reply arrives or a transport error is handled; retry() sets it back to
     * true.
     */
    private boolean pending = true;
    private boolean sniffAndTell = false;
    /**
     * Counts retries for server error -2002; handleResponse stops scheduling retries once this
     * reaches 3.
     */
    private int retryCount = 0;
    private ErrorListener errorListener;
    private SuccessListener successListener;
    private boolean reserved = false;
    private String host = null;
    private String overrideUrl = null;
    protected boolean isCheckIn = false;

    public OkNetworkTask() {
        // Locks on the class so that tasks built on different threads create the shared client
        // only once.
        synchronized(OkNetworkTask.class) {
            if (httpClient==null) {
                initClient();
            }
        }
    }
    /**
     * Handle the status field of an M2M Response. The JSON being parsed looks like this
     * <pre>
     * <code>
     * "status": {
     *  "result": 0,
     *  "result_message": "ok"
     *  }
     *  </code>
     *  </pre>
     *
     * @param json the raw JSON of the server's response
     * @return true if the status field of the result is successful
     */

    private boolean parseStatus(JSONObject json) {
        // Any non-negative result code counts as success. Status reads the code with optInt, so a
        // status block with no result field yields 0 and is also treated as success. A malformed
        // status object leaves this false and leaves the status field unchanged.
        boolean handled = false;

        if (json.has("status")) {
            try {
                JSONObject status = json.getJSONObject("status");
                this.status = new Status(status);
                handled = (this.status.resultCode >= 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return handled;
    }

    /**
     * An exception in the Http Transport layer is an expected event; it is reported here
     * as an M2MError.
     */
    private void handleNetworkException(Exception e, int status, Boolean pending) {

        // Every caller passes false, so a transport failure ends the pending state.
        this.pending = pending;

        Log.fallbackLogger.error("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                "NetworkException(" + e.getClass().getSimpleName() + "):" + e.getMessage());

        String msg = e.getMessage();

        // For an unknown host, a readable retry message replaces the raw exception text; other
        // exceptions keep their own message.
        if (e instanceof UnknownHostException) {
            msg = "Having trouble connecting to the server. Please try again later";
        }

        M2MError m2mError = new M2MError(status, msg);

        this.dispatchError(m2mError);
    }

    private void resolveHost() {
        // The subclass host wins, and a null falls back to the built-in gateway host. configureUrl
        // builds the URL from this field, so this must run first.
        host = getHost();
        if (host == null) {
            host = "gateway.vendor.example";
        }
    }


    /**
     * The server can respond with an OkHttp 200, but then still give an M2M result code of an error.
     * This method figures out what the server is trying to tell us and handles the error
     */
    private boolean handleResponse(JSONObject json) throws JSONException, M2MException {
        boolean handled = true;
        // parseStatus also stores this.status, which the error branch below reads.
        boolean statusResult = parseStatus(json);
        if (statusResult) {
            String szMessage = successMessage(getClass().getSimpleName());
            if (szMessage.length() > 1) {
                Log.forcedLogger.info("vendor.M2M", szMessage);
            }
            // Actions are processed and run before onDataParsed, so their side effects are already
            // in place when the subclass sees the data block. If the reply has no data object,
            // getJSONObject throws after the actions have run, and handleHttpResponse turns that
            // into error -101.
            JSONArray actionsArray = processActions(json);
            if (actionsArray != null) {
                Log.debug("vendor.M2M", "handle actions array: " + actionsArray.toString());
                runActionHandlers(actionsArray);
            }
            onDataParsed(json.getJSONObject("data"));
        } else {
            if (status != null) {
                String msg = (status.resultMessage == null) ? "Unknown Server Error" : status.resultMessage;
                M2MError m2MError = new M2MError(status.resultCode, msg);
                if (json.has("error")) {
                    JSONObject error = json.getJSONObject("error");
                    if (error != null) {
                        int errorCode = error.optInt("code", -100);
                        // Error -2002 schedules a retry once the device is connected, for every
                        // task type except publisher init. While retryCount is 0, 1 or 2, a retry
                        // is scheduled and no error is dispatched yet. On the reply after the
                        // third retry the count is 3, so the code falls through and dispatches the
                        // status-based error.
                        if (errorCode == -2002 && !PublisherInitNetTask.class.isAssignableFrom(getClass())) {
                            if (retryCount < 3) {
                                // This will retry the task
                                final M2MError finalError = m2MError;
                                // If waiting for the connection fails, the original server error
                                // is reported rather than the connection error.
                                M2MServiceUtil.retryWhenConnected(State.getInstance().getContext(), () -> retry(), (error1) -> {
                                    reportError(finalError, error1);
                                });
                                // Returns false without dispatching, so handleHttpResponse skips
                                // the success path while the retry is pending.
                                return statusResult;
                            }
                        } else {
                            // These two codes bypass the error listener: the exception escapes to
                            // run(), which rethrows it on the main thread.
                            if (errorCode == -3002 || errorCode == -3001) {
                                String message = error.optString("message", "Invalid App UUID");
                                throw new M2MException(message, errorCode);
                            }
                            // otherwise just use the json error information
                            if (error.has("message")) {
                                // A server error message replaces both the code and the text taken
                                // from the status block; without a message the status-based error
                                // is kept. For example, status result -1 with error {code: 42,
                                // message: "x"} dispatches code 42 with text "x".
                                msg = error.optString("message", msg);
                                m2MError = new M2MError(errorCode, msg);
                            }
                        }
                    }
                }
                this.dispatchError(m2MError);
            } else {
                this.dispatchError(
                        new M2MError(-99, "No Status Block in the Response"));

                Log.error("vendor.M2M-Network", "Missing Staus Block");
            }
            handled = false;
        }

        return handled;
    }


    /**
     * Both headers are optional. A missing value is only logged, and the request still goes out.
     */
    private void addDeviceHeaders(Request.Builder builder) {
        if (State.getInstance().getUuid() != null) {
            builder.addHeader("M2M_UUID", State.getInstance().getUuid());
        } else {
            Log.warn("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                    "DeviceUUID is Null");
        }
        if (State.getInstance().getUuidType() != null) {
            builder.addHeader("M2M_UUID_SRC", State.getInstance().getUuidType());
        } else {
            Log.fallbackLogger.warn("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                    "DeviceUUIDSource is Null");
        }
    }

    private void configureUrl(Request.Builder builder) {
        // The "m2m-api-host" setting (host[:port]) points the requests at another gateway.
        String apiHost = State.getInstance().getContext() == null ? null
                : M2MServiceUtil.getSharedPreferences(State.getInstance().getContext()).getString("m2m-api-host", null);
        // A stored api host always takes precedence and is remembered in overrideUrl. A retry of
        // this same task keeps using it even if the setting has since been removed.
        if (apiHost != null) overrideUrl = "https://" + apiHost + getPath();
        if (overrideUrl == null) {
            // Uses the resolved host and the subclass path.
            String url = "https://" + host + getPath();

            builder.url(url);
            Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ":" + "Request: " + url);
        } else {
            Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ":" + "Request: " + overrideUrl);
            builder.url(overrideUrl);
            // A fresh client is built for the override and stored in the shared static field, with
            // its connection spec chosen from the URL scheme.
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            if (overrideUrl.startsWith("https")) {
                okBuilder.connectionSpecs(Collections.singletonList(
                        new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()));
            } else {
                okBuilder.connectionSpecs(Collections.singletonList(
                        new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()));
            }
            httpClient = okBuilder.build();
        }
    }

    private void checkEngagementActions() {
        // Requires responseJson, which handleHttpResponse sets before any success dispatch. When
        // the data object or actions array is missing, it returns without notifying anyone.
        JSONObject dataObj = responseJson.optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        if (!dataObj.has("actions")) {
            return;
        }
        JSONArray actions = dataObj.optJSONArray("actions");
        if (actions == null) {
            return;
        }
        int count = actions.length();
        boolean engagement = false;
        // The scan stops at the first queue_interstitial action that has an ads array, and
        // engagement counts as available only if that array is non-empty. A queue_interstitial
        // action without an ads array is skipped and the scan continues.
        for (int i = 0; i < count; i++) {
            JSONObject action = actions.optJSONObject(i);
            if (action == null) {
                continue;
            }
            String type = action.optString("type");
            if (type == null) {
                continue;
            }
            if (type.equalsIgnoreCase("queue_interstitial")) {
                JSONArray ads = action.optJSONArray("ads");
                if (ads == null) {
                    continue;
                }
                if (ads.length() > 0) {
                    engagement = true;
                }
                break;
            }
        }
        // Reached with no qualifying action, or when the first interstitial's ads array is empty.
        if (!engagement) {
            State.getInstance().getListeners().engagementNotAvailable();
        }
    }

    /**
     * Process actions that we got from the server. They can be ActionHandlers or special
     * actions like Sniff and Tell
     */
    private JSONArray processActions(JSONObject json) {
        // Returns the actions array, possibly empty, for the handlers to run, or null when there
        // is no data object or no actions array.
        JSONArray actions = null;
        JSONObject jsonData = json.optJSONObject("data");
        if (jsonData != null) {
            if (jsonData.has("actions")) {
                actions = jsonData.optJSONArray("actions");
                if (actions != null) {
                    Log.fallbackLogger.verbose("vendor.M2M-Network", "Check for complete action payload");
                    for (int i = 0; i < actions.length(); i++) {
                        if (actions.optJSONObject(i) != null) {
                            try {
                                // An interstitial action stores the whole reply text as the
                                // complete action payload; a later interstitial in the same array
                                // writes the same text again.
                                if ("queue_interstitial".equalsIgnoreCase(actions.optJSONObject(i).optString("type"))) {
                                    Log.fallbackLogger.verbose("vendor.M2M-Network", "Seting complete action payload, " + json.toString());
                                    State.getInstance().getDecisionData().setCompleteActionPayload(json.toString());
                                } else if (actions.optJSONObject(i).optString("type").equalsIgnoreCase("sniff-and-tell")) {
                                    // Sniff-and-tell is flagged both on this task and in the
                                    // global State.
                                    setSniffAndTell(true);
                                    State.getInstance().enableSniffAndTell();

                                }

                            } catch (JSONException ex) {
                                Log.warnWithThrowable("vendor.M2M-Network", "JSONException", ex);
                            }

                        }
                        // Replacement fields come from data.fields and are rewritten on each
                        // action element, so the last write wins. A missing or non-object fields
                        // value clears them to null, and an empty actions array leaves them
                        // untouched.
                        try {
                            DecisionData data = State.getInstance().getDecisionData();
                            if (jsonData.has("fields")) {
                                JSONObject fields = jsonData.optJSONObject("fields");
                                if (fields != null) {
                                    data.setActionHandlerReplacementFields(fields);
                                } else {
                                    data.setActionHandlerReplacementFields(null);
                                }
                            } else {
                                data.setActionHandlerReplacementFields(null);
                            }
                        } catch (JSONException ex) {
                            Log.warnWithThrowable("vendor.M2M-Network", "JSONException", ex);
                        }
                    }
                }
            }
        }
        return actions;
    }

    /**
     * Maps known task class names to a log message. Any other task gets an empty string, which
     * handleResponse's length check uses to skip logging.
     */
    private String successMessage(String name) {
        String m2mMessage = "";
        if (name.equalsIgnoreCase(AdvertiserDecisionNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Decision";
        } else if (name.equalsIgnoreCase(CheckInNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Checkin Request";
        } else if (name.equalsIgnoreCase(GetLocationsNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Locations Request";
        } else if (name.equalsIgnoreCase(GetCheckInLocationNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Checkin Locations Request";
        } else if (name.equalsIgnoreCase(IBeaconNotifyNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Beacon Notify";
        } else if (name.equalsIgnoreCase(IBeaconNotifyExitNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Beacon Exit";
        } else if (name.equalsIgnoreCase(LocationNotifyNetTask.class.getSimpleName())) {
            m2mMessage = "Successful Location Notify";
        }

        return m2mMessage;
    }


    /**
     * Returns the live shared list, so registrations made through it affect every task.
     */
    public static List<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    private void runActionHandlers(JSONArray actions) {
        if (actions == null) {
            return;
        }

        try {
            // A factory failure is logged and skips every handler. An interruption while the
            // handlers execute is also only logged, and parsing continues afterwards.
            List<ActionHandler> handlers = ActionHandler.Type.createHandlersFromArray(actions);
            ActionHandlerContext ahc = new ActionHandlerContext();
            ahc.setContext(State.getInstance().getContext());
            try {
                ExecutorUtil.executeActionHandlers(ahc, handlers);
            } catch (InterruptedException e) {
                Log.errorWithThrowable("vendor.M2M-Network", "InterruptedException waiting for ActionHandler's " +
                        "from /advertiser/decision to finish (1)", e);
            }
        } catch (ActionHandlerFactoryException e) {
            Log.errorWithThrowable("vendor.M2M-Network", "Exception:", e);
        }
    }

    public abstract String getPath();

    /**
     * May return null to fall back to the built-in gateway host.
     */
    public abstract String getHost();

    /**
     * Handles a reply in this order: read and close the body, parse it, show the raw JSON to
     * interceptors, then judge the M2M status. onResponseParsed runs only when handleResponse
     * reports success, after the success listener has been posted.
     */
    private void handleHttpResponse(Response response) throws IOException, M2MException {
        if (response.isSuccessful()) {
            pending = false;
            Log.fallbackLogger.info("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                    "Request successful");
            // The body can be read only once, so its text is kept in responseBody.
            responseBody = response.body().string();
            response.body().close();
            Log.fallbackLogger.info("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                    "Response body: " + responseBody);
            try {
                responseJson = new JSONObject(responseBody);
                Log.fallbackLogger.info("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                        "Successfully parsed JSON");

                synchronized (interceptors) {
                    for (RequestInterceptor i : interceptors) {
                        try {
                            // Interceptors see the JSON before the status is checked, so they also
                            // see error replies; an exception in one is logged and the others
                            // still run.
                            i.onResponse(this, response, responseJson);
                        } catch (Exception e) {
                            Log.fallbackLogger.errorWithThrowable("vendor.M2M-Network", "Exception", e);
                        }
                    }
                }
                if (handleResponse(responseJson)) {
                    dispatchSuccess();
                    synchronized (interceptors) {
                        for (RequestInterceptor i : interceptors) {
                            try {
                                i.onResponseParsed(this, response, responseJson);
                            } catch (Exception e) {
                                Log.fallbackLogger.errorWithThrowable("vendor.M2M-Network", "Exception", e);
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                // Invalid JSON ends here as error -101, and so does a successful status reply
                // whose data object is missing.
                Log.fallbackLogger.error("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                        "JsonParseError:" + je.getMessage());
                Log.fallbackLogger.error("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                        "NetworkError(" + getClass().getSimpleName() + ") Error Parsing Json\n" +
                        je.getMessage());
                Log.fallbackLogger.error("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                        responseBody);
                je.printStackTrace();
                this.dispatchError(new M2MError(-101,
                        "M2M Server has responded with improper JSON"));
            }
        } else {
            Log.fallbackLogger.info("vendor.M2M-Network", this.getClass().getSimpleName() + ":" +
                    "Request failed with OkHttp Code :" + response.code());
            // Any non-2xx HTTP code becomes error -100 with that code in its text; for example, a
            // 503 gives "Unknown Server Error status code 503".
            this.dispatchError(new M2MError(-100,
                    "Unknown Server Error status code " +
                            response.code()));
        }
    }

     /**
      * The default client allows only modern TLS connections. Calling this again replaces any
      * override client that configureUrl installed.
      */
     public final static void initClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectionSpecs(Collections.singletonList(
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()));
        httpClient = builder.build();
    }

    /**
     * Reruns this same instance through the executor, so run() rebuilds the whole request,
     * including a fresh body from configureRequest.
     */
    private void retry() {
        retryCount++;
        pending = true;
        ExecutorUtil.executeNetworkTask(this);
    }

    private void reportError(M2MError error, M2MError retryError) {
        dispatchError(error);
    }

    /**
     * Lets the subclass add the method, body and headers. It is called after the URL is set, so it
     * can also replace the URL.
     */
    public abstract Request.Builder configureRequest(Request.Builder builder);

    private void notifyError(M2MError error) {
        errorListener.onError(error);
    }

    private void notifySuccess() {
        successListener.onSuccess();
    }

    /**
     * Interceptors see the failure synchronously on the calling thread, while the listener is
     * posted to the main looper and runs later.
     */
    public void dispatchError(M2MError error) {
        synchronized (interceptors) {
            for (RequestInterceptor i : interceptors) {
                try {
                    i.onFailure(this, error);
                } catch (Exception e) {
                    Log.fallbackLogger.errorWithThrowable("vendor.M2M-Network", "Exception", e);
                }
            }
        }

        if (errorListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> notifyError(error));
        }
    }

    /**
     * The engagement check runs immediately on the calling thread, while the success listener runs
     * later on the main thread.
     */
    public void dispatchSuccess() {
        if (successListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> notifySuccess());
        }
        if (shouldCheckActions) {
            checkEngagementActions();
        }
    }

    /*==============================  PUBLIC  ==================================*/

    public void onDataParsed(JSONObject dataJson) throws JSONException {
        //called only when the status result is successful; subclasses override as needed
        return;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setSniffAndTell(boolean flag) {
        this.sniffAndTell = flag;
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSniffAndTell() {
        return sniffAndTell;
    }

    @Override
    public void run() {
        Response response;

        try {
            final Request.Builder builder = new Request.Builder();
            // A GetNetworkTask gets no host or URL here, so its configureRequest has to set the
            // URL. For other tasks, resolveHost must run before configureUrl because the URL is
            // built from the resolved host.
            if (!(this instanceof GetNetworkTask)) {
                resolveHost();
                configureUrl(builder);
            }
            configureRequest(builder);
            // Device headers are added after configureRequest, alongside whatever headers the
            // subclass set.
            addDeviceHeaders(builder);
            final Request request = builder.build();
            Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ": Request headers: " + request.headers());
            if (request.body() != null) {
                Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ": Request body.mediaType: " + request.body().contentType());
            } else {
                Log.fallbackLogger.verbose("vendor.M2M-Network", this.getClass().getSimpleName() + ": Request body = null");
            }

            // Interceptors see the fully built request just before it is sent. An exception in one
            // is logged and stops neither the others nor the call.
            synchronized (interceptors) {
                for (RequestInterceptor i : interceptors) {
                    try {
                        i.onRequest(this, request);
                    } catch (Exception e) {
                        Log.fallbackLogger.errorWithThrowable("vendor.M2M-Network", "Exception", e);
                    }
                }
            }

            Log.fallbackLogger.info("vendor.M2M-Network", this.getClass().getSimpleName() + ":" + request.toString());

            // A blocking call made through the Firebase Performance wrapper, so run() has to be
            // executed off the main thread.
            response = FirebasePerfOkHttpClient.execute(OkNetworkTask.httpClient.newCall(request));

        } catch (SocketTimeoutException ste) {
            // SocketTimeoutException and UnknownHostException are IOException subclasses, so they
            // are caught first. A timeout maps to -110, an unknown host to -10 and any other
            // IOException to -100.
            this.handleNetworkException(ste, -110, false);
            return;
        } catch (UnknownHostException ue) {
            this.handleNetworkException(ue, -10, false);
            return;
        } catch (IOException e) {
            this.handleNetworkException(e, -100, false);
            return;
        }

        try {
            // An M2MException, raised for error codes -3001 and -3002, is posted to the main
            // thread and thrown there as a RuntimeException carrying only its message, and no
            // error listener is called. Any other exception from handling the reply becomes error
            // -100.
            handleHttpResponse(response);
        } catch (M2MException mex) {
            // This is re-thrown on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException(mex.getMessage());
                }
            });
        } catch (Exception e) {
            this.handleNetworkException(e, -100, false);
        }


    }


    /*==================================  INTERFACES AND INNER CLASSES   ========================================*/

    public interface SuccessListener {

        public void onSuccess();

    }

    public interface ErrorListener {

        public void onError(M2MError errorMessage);

    }

    /**
     * Reads with optInt and optString, so a missing result becomes 0 and a missing result_message
     * becomes an empty string instead of throwing.
     */
    public static class Status {
        public String resultMessage;
        public int resultCode;

        public Status(JSONObject json) {
            resultCode = json.optInt("result");
            resultMessage = json.optString("result_message");
        }
    }




    /**
     * Every hook is a no-op by default. Subclasses override only what they need and register on
     * the shared list returned by getInterceptors.
     */
    public static class RequestInterceptor {

        public void onWebRequest(WebResourceRequest webResourceRequest) {
        }

        public void onRequest(OkNetworkTask task, Request request) {
        }

        public void onResponse(OkNetworkTask task, Response response, JSONObject m2mResult) {
        }

        public void onResponseParsed(OkNetworkTask task, Response response, JSONObject m2mResult) {
        }

        public void onFailure(OkNetworkTask task, M2MError error) {
        }
    }

}
