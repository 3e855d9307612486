/*
 * Reads all stored survey notification events, groups the sent, clicked and canceled ones into one
 * JSON object keyed by notification id, and posts it to the survey metrics endpoint taken from
 * QuinoaSettingsManager. The request URL carries an access id and an HS256-signed JWT built from
 * the third-party user id and app id. The response counts as success only for a 2xx code whose
 * JSON body has an empty "errors" array. Stored events are removed only after such a success or
 * when none was uploadable; an exception before removal leaves them stored for a later call.
 */
package com.talvato.android.quinoa.lib.surveys;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.SecretKey;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Task responsible for uploading notification events to the survey metrics endpoint.
 */
public class NotificationEventUploaderTask {

    public static final String EXTRA_EVENT_ACTION_ID = "extra_event_action_id";
    public static final String EXTRA_EVENT_TIMESTAMP = "extra_event_timestamp";
    public static final String EXTRA_NOTIFICATION_ID = "extra_notification_id";

    public static final String NOTIFICATION_SENT_KEY = "partner_notification_sent_utc";
    public static final String NOTIFICATION_CLICKED_KEY = "notification_clicked_utc";
    public static final String NOTIFICATION_CANCELED_KEY = "notification_canceled_utc";
    public static final String NOTIFICATION_REDIRECT_HANDLER_KEY = "notification_method_id";

    /**
     * Codes sent under notification_method_id: "sense360" maps to 1 and "app" to 2.
     */
    public static final int SENSE360_REDIRECT_HANDLER_CODE = 0x01;
    public static final int APP_REDIRECT_HANDLER_CODE = 0x02;

    private static final String TYPE_HEADER_PARAM = "typ";
    private static final String ALGORITHM_HEADER_PARAM = "alg";

    private static final String THIRD_PARTY_USER_ID_JWT_CLAIM = "third_party_user_id";
    private static final String APP_ID_JWT_CLAIM = "app_id";
    private static final String PLATFORM_JWT_CLAIM = "platform";

    private static final Tracer TRACER = new Tracer("NotificationEventUploaderTask");
    /**
     * Only these three action ids are uploaded; events of any other type are skipped when the body
     * is built but are still removed with the rest after a successful upload.
     */
    private static final Map<Integer, String> EVENT_TYPE_KEYS = new HashMap<Integer, String>() {{
        put(SurveyNotificationEventType.ACTION_SENT.getActionId(), NOTIFICATION_SENT_KEY);
        put(SurveyNotificationEventType.ACTION_CLICKED.getActionId(), NOTIFICATION_CLICKED_KEY);
        put(SurveyNotificationEventType.ACTION_CANCELED.getActionId(), NOTIFICATION_CANCELED_KEY);
    }};

    /**
     * Timestamps are written in UTC, so an event time of 0 ms formats as "1970-01-01 00:00:00
     * UTC".
     */
    private static final DateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");

    static {
        DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SurveyApiHelper surveyApiHelper;
    private final SurveyNotificationEventsManager notificationEventsManager;
    private final HttpExceptionHandler httpExceptionHandler;

    /**
     * All collaborators are injected; nothing is fetched until uploadNotificationEvents is called.
     */
    public NotificationEventUploaderTask(QuinoaContext quinoaContext, UserDataManager userDataManager,
                                         SurveyNotificationEventsManager notificationEventsManager, HttpExceptionHandler httpExceptionHandler, SurveyApiHelper surveyApiHelper) {
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.notificationEventsManager = notificationEventsManager;
        this.httpExceptionHandler = httpExceptionHandler;
        this.surveyApiHelper = surveyApiHelper;
    }

    /**
     * Events sharing a notification id are merged into one nested object with one key per event
     * type; a second event of the same type for that id overwrites the first, in the set's
     * iteration order. For example, a click at 0 ms gives {"<id>": {"notification_clicked_utc":
     * "1970-01-01 00:00:00 UTC"}}, plus "notification_method_id": 1 when its handler is
     * "sense360".
     */
    private void addNotificationEventDataToMap(@NonNull final JSONObject eventsMap, @NonNull final SurveyNotificationEvent notificationEvent) throws Exception {
        JSONObject json;
        if (eventsMap.has(notificationEvent.getNotificationId())) {
            json = eventsMap.getJSONObject(notificationEvent.getNotificationId());
        } else {
            json = new JSONObject();
            eventsMap.put(notificationEvent.getNotificationId(), json);
        }
        String formattedTimestamp = DATE_FORMATTER.format(new Date(notificationEvent.getEventTimestamp()));
        String eventType = getKey(notificationEvent.getActionId());
        json.put(eventType, formattedTimestamp);

        String redirectHandler = notificationEvent.getRedirectHandler();
        if (redirectHandler != null) {
            Integer redirectHandlerValue = redirectHandler.equals("app") ?
                    Integer.valueOf(APP_REDIRECT_HANDLER_CODE) : redirectHandler.equals("sense360") ?
                    Integer.valueOf(SENSE360_REDIRECT_HANDLER_CODE) : null;
            // Any handler other than "app" or "sense360" throws, which aborts the whole upload in
            // uploadNotificationEvents and keeps every stored event.
            if (redirectHandlerValue != null) {
                json.put(NOTIFICATION_REDIRECT_HANDLER_KEY, redirectHandlerValue);
            } else {
                throw new IllegalStateException("Invalid redirect handler code.");
            }
        }
    }

    private String buildJwt(@NonNull String thirdPartyuserId, @NonNull String appId) {
        // The HMAC key is built from the bytes of the string returned by surveyApiHelper.useSK for
        // surveyApiHelper.getSK(), and the token carries the user id, the app id and a platform
        // claim of 2.
        SecretKey key = Keys.hmacShaKeyFor(surveyApiHelper.useSK(surveyApiHelper.getSK()).getBytes());
        return Jwts.builder()
                .setHeaderParam(ALGORITHM_HEADER_PARAM, "HS256")
                .setHeaderParam(TYPE_HEADER_PARAM, "JWT")
                .claim(THIRD_PARTY_USER_ID_JWT_CLAIM, thirdPartyuserId)
                .claim(APP_ID_JWT_CLAIM, appId)
                .claim(PLATFORM_JWT_CLAIM, 2)
                .signWith(key, SignatureAlgorithm.HS256)
                .compact();
    }

    private HttpUrl buildUrl() throws Exception {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getBaseUrl()).newBuilder();
        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());
        String userId = userDataManager.getThirdPartyUserId();
        // The user id is checked only after access_id was added, but the builder is discarded on
        // this throw, so no request is sent without a user id.
        if (userId.isEmpty()) {
            throw new Exception("Missing third_party_user_id, cannot generate HTTP request");
        }
        String appId = getAppId();
        urlBuilder.addQueryParameter("jwt", buildJwt(userId, appId));
        return urlBuilder.build();
    }

    private Response executeRequest(JSONObject body) {
        try {
            HttpUrl httpUrl = buildUrl();
            // The query is stripped from the traced URL, so the access id and token do not appear
            // in the trace.
            getTracer().trace("Uploading survey metrics to url " + httpUrl.newBuilder().query(null).build());

            Request request = new Request.Builder()
                    .url(httpUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build();

            // FirebasePerfOkHttpClient.execute runs the call synchronously while recording it for
            // Firebase Performance Monitoring.
            Response response = FirebasePerfOkHttpClient.execute(getOkHttpClient().newCall(request));
            getTracer().trace("HTTP Code is " + response.code());
            return response;
        } catch (Exception e) {
            // Any failure while building or sending is passed to the HttpExceptionHandler and
            // reported to the caller as a null response.
            httpExceptionHandler.handle(TRACER, e);
        }

        return null;
    }

    /**
     * Callers filter with EVENT_TYPE_KEYS first, so this throw is reached only if that filter is
     * bypassed.
     */
    private String getKey(int eventType) throws IllegalStateException {
        if (EVENT_TYPE_KEYS.containsKey(eventType)) {
            return EVENT_TYPE_KEYS.get(eventType);
        }
        throw new IllegalStateException("Invalid Quinoa notification event type.");
    }

    /**
     * A 2xx response still fails when its body is not JSON, lacks an "errors" array, or lists any
     * error; each listed error is traced.
     */
    private boolean wasSuccessful(Response response) {
        if (!response.isSuccessful()) {
            getTracer().trace("Error uploading survey metrics: " + response.code());
            return false;
        } else {
            try {
                String textResponse = response.body().string();
                JSONObject responseJson = new JSONObject(textResponse);
                JSONArray errors = responseJson.getJSONArray("errors");
                if (errors.length() > 0) {
                    for (int i = 0; i < errors.length(); i++) {
                        getTracer().trace("Error uploading survey metrics: " + errors.getString(i));
                    }
                    return false;
                } else {
                    getTracer().trace("Successfully uploaded survey metrics.");
                    return true;
                }
            } catch (Exception e) {
                TRACER.traceError(e);
            }
            return false;
        }
    }

    @VisibleForTesting
    String getAppId() {
        return quinoaContext.getAppId();
    }

    @VisibleForTesting
    String getBaseUrl() {
        // The endpoint is read from the QuinoaSettingsManager singleton on each call, so a changed
        // setting applies to the next upload.
        QuinoaSettingsManager settingsManager = QuinoaSettingsManager.getInstance();
        return settingsManager.getSurveyMetricsEndpoint();
    }

    @VisibleForTesting
    OkHttpClient getOkHttpClient() {
        // Each call builds a new client from the shared singleton's configuration.
        return OkHttpSingleton.getInstance().getOkHttpClient().newBuilder().build();
    }

    @VisibleForTesting
    Tracer getTracer() {
        return TRACER;
    }

    @VisibleForTesting
    String getUserId() {
        return userDataManager.getUserId();
    }

    /**
     * Runs synchronously, including the network call, so it must be called off the main thread.
     */
    public void uploadNotificationEvents(boolean notifyClients) {
        try {
            Set<SurveyNotificationEvent> events = notificationEventsManager.getAllNotificationEvents();
            JSONObject body = new JSONObject();
            for (SurveyNotificationEvent notificationEvent : events) {
                // Unsupported action ids are filtered here, so getKey's exception is not reached
                // for them.
                if (EVENT_TYPE_KEYS.containsKey(notificationEvent.getActionId())) {
                    addNotificationEventDataToMap(body, notificationEvent);
                } else {
                    TRACER.trace("Leaving out quinoa notification event: " + notificationEvent.getNotificationId());
                }
            }
            // Starts true, so an empty body, where nothing needed sending, still clears the stored
            // events.
            boolean objectsRemoved = true;
            if (body.length() > 0) {
                Response response = executeRequest(body);
                boolean httpStatusIsOk = wasSuccessful(response);
                objectsRemoved = objectsRemoved && httpStatusIsOk;
            } else {
                TRACER.trace("There are no survey metrics to upload.");
            }
            if (objectsRemoved) {
                // All fetched events are removed, including those left out of the body.
                notificationEventsManager.removeNotificationEvents(events);
            }
        } catch (Exception e) {
            getTracer().traceError(e);
        }
    }
}
