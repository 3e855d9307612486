/*
 * Fetches this user's survey availability over HTTP and turns the JSON reply into a Survey.
 * download() is the entry point. buildUrl() reads the base endpoint from settings and appends
 * access_id and a freshly signed HS256 token carrying the third-party user id and app id. The
 * request then runs on a client cloned from the shared OkHttp instance, and parseResponse()
 * deserializes the body. A failure while building or executing the request becomes a placeholder
 * Survey, while a non-2xx status or an unreadable body yields null, so callers must handle both
 * outcomes.
 */
package com.talvato.android.quinoa.lib.surveys;

import androidx.annotation.VisibleForTesting;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import javax.crypto.SecretKey;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SurveyAvailabilityDownloader {

    private static final Tracer TRACER = new Tracer(SurveyAvailabilityDownloader.class.getSimpleName());

    private static final String ALGORITHM_HEADER_PARAM = "alg";
    private static final String TYPE_HEADER_PARAM = "typ";
    private static final String THIRD_PARTY_USER_ID_JWT_CLAIM = "third_party_user_id";
    private static final String APP_ID_JWT_CLAIM = "app_id";
    private static final String PLATFORM_JWT_CLAIM = "platform";

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SurveyApiHelper surveyApiHelper;

    public SurveyAvailabilityDownloader(QuinoaContext quinoaContext,
                                        UserDataManager userDataManager,
                                        SurveyApiHelper surveyApiHelper) {
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.surveyApiHelper = surveyApiHelper;
    }

    @VisibleForTesting
    Survey download() {
        Survey survey;

        try {
            HttpUrl url = buildUrl();
            // The signed token is left out of the log
            TRACER.trace("Getting survey from url " + url.newBuilder().removeAllQueryParameters("jwt").build());

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            OkHttpClient client = getOkHttpClient();
            // Runs the call synchronously through the Firebase Performance wrapper, so the calling
            // thread blocks until the response arrives or the call throws.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            survey = parseResponse(response);
        } catch (Exception exc) {
            getHttpExceptionHandler().handle(TRACER, exc);
            // Return a not available survey instead.
            survey = new Survey(null, false, null, null,
                    null, 0, null, null);
        }

        return survey;
    }

    /**
     * Reads the whole body into a string before checking the status, so the text can be logged on
     * both success and failure. Any exception here is logged and swallowed, which leaves the
     * result null.
     */
    private Survey parseResponse(Response response) {
        Survey survey = null;

        try {
            TRACER.trace("HTTP Code is " + response.code());
            ResponseBody responseBody = response.body();
            String responseBodyString = responseBody.string();

            if (response.isSuccessful()) {
                TRACER.trace("Received response: " + responseBodyString);
                // Gson maps the JSON keys onto Survey. A malformed body throws here and ends in
                // the catch below.
                survey = GlobalGson.INSTANCE.fromJson(responseBodyString, Survey.class);
            } else {
                TRACER.traceWarning("Received bad response with status code " + response.code() + ": " + responseBodyString);
            }
        } catch (Exception exc) {
            TRACER.traceError(exc);
        }
        return survey;
    }

    @VisibleForTesting
    String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getSurveryAvailabilityEndpoint();
    }

    @VisibleForTesting
    HttpExceptionHandler getHttpExceptionHandler() {
        return new HttpExceptionHandler();
    }

    @VisibleForTesting
    OkHttpClient getOkHttpClient() {
        // newBuilder().build() gives a separate client that starts from the shared instance's
        // configuration. With OkHttp, clients made this way share the connection pool and
        // dispatcher.
        return OkHttpSingleton.getInstance().getOkHttpClient().newBuilder().build();
    }

    /**
     * HttpUrl.parse returns null for a malformed base URL, which makes the next line throw. Like
     * the explicit exception for an empty third-party user id, that exception reaches download's
     * catch block.
     */
    HttpUrl buildUrl() throws Exception {
        HttpUrl url = HttpUrl.parse(getBaseUrl());
        HttpUrl.Builder urlBuilder = url.newBuilder();

        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());

        String thirdPartyUserId = userDataManager.getThirdPartyUserId();
        if (!thirdPartyUserId.isEmpty()) {
            String appId = quinoaContext.getAppId();
            String jwt = getJwt(thirdPartyUserId, appId);
            urlBuilder.addQueryParameter("jwt", jwt);
        } else {
            throw new Exception("Missing third_party_user_id, cannot generate HTTP request");
        }
        return urlBuilder.build();
    }

    @VisibleForTesting
    String getJwt(String thirdPartyUserId, String appId) {
        // The key bytes come from the helper. Keys.hmacShaKeyFor throws for keys shorter than 256
        // bits, and that exception would also surface in download's catch block.
        SecretKey key = Keys.hmacShaKeyFor(surveyApiHelper.useSK(surveyApiHelper.getSK()).getBytes());

        // The header declares HS256 and JWT. The claims carry the user id, the app id and a fixed
        // platform value of 2, and the token is compact-serialized as header.payload.signature.
        return Jwts.builder().setHeaderParam(ALGORITHM_HEADER_PARAM, "HS256")
                .setHeaderParam(TYPE_HEADER_PARAM, "JWT")
                .claim(THIRD_PARTY_USER_ID_JWT_CLAIM, thirdPartyUserId)
                .claim(APP_ID_JWT_CLAIM, appId)
                .claim(PLATFORM_JWT_CLAIM, 2)
                .signWith(key, SignatureAlgorithm.HS256)
                .compact();
    }
}
