package com.talvato.android.quinoa.lib;

import android.content.Context;

import com.talvato.android.quinoa.lib.helpers.ManifestMetaDataHelper;

import java.net.URI;

/**
 * The SDK's service settings, each from the SDK's preferences or else the manifest meta-data
 * "com.talvato." + name: the endpoints of {@link QuinoaSettings}, moved to another server when
 * "server_base_url" names one (e.g. http://127.0.0.1:8360; the path of each endpoint stays), and
 * the survey service's credentials.
 */
public final class QuinoaSettingsManager {
    public static final String SERVER_BASE_URL_KEY = "server_base_url";
    public static final String SURVEY_ACCESS_ID_KEY = "survey_access_id";
    public static final String SURVEY_API_KEY_KEY = "survey_api_key";
    static final String META_DATA_PREFIX = "com.talvato.";

    private static final QuinoaSettingsManager INSTANCE = new QuinoaSettingsManager();
    private static volatile Context context;

    private final QuinoaSettings quinoaSettings = new QuinoaSettings();

    private QuinoaSettingsManager() {
    }

    public static QuinoaSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Called by Sense360Internal.init with the application context. */
    static void init(Context appContext) {
        context = appContext;
    }

    /** A setting from the SDK's preferences, else from the manifest meta-data "com.talvato." + key. */
    private String getSetting(String key) {
        Context appContext = context;
        if (appContext == null) {
            return null;
        }
        QuinoaContext quinoaContext = new QuinoaContext(appContext);
        String value = quinoaContext.getSharedPreferences(SdkManager.SDK_STORE).getString(key, null);
        return value != null ? value : new ManifestMetaDataHelper().getString(quinoaContext, META_DATA_PREFIX + key);
    }

    String getServerBaseUrl() {
        return getSetting(SERVER_BASE_URL_KEY);
    }

    /** The access id the survey service knows this app by. */
    public String getSurveyAccessId() {
        return getSetting(SURVEY_ACCESS_ID_KEY);
    }

    /** The key the survey service's JWTs are signed with (HS256, at least 32 bytes). */
    public String getSurveyApiKey() {
        return getSetting(SURVEY_API_KEY_KEY);
    }

    private String resolve(String endpoint) {
        String baseUrl = getServerBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return endpoint;
        }
        String path = URI.create(endpoint).getRawPath();
        return baseUrl.replaceAll("/+$", "") + path;
    }

    public String getConfigurationEndpoint() {
        return resolve(quinoaSettings.getConfigurationEndpoint());
    }

    public String getPersonalizedPlacesEndpoint() {
        return resolve(quinoaSettings.getPersonalizedPlacesEndpoint());
    }

    public String getSurveryAvailabilityEndpoint() {
        return resolve(quinoaSettings.getSurveryAvailabilityEndpoint());
    }

    public String getSurveyMetricsEndpoint() {
        return resolve(quinoaSettings.getSurveyMetricsEndpoint());
    }
}
