package com.talvato.android.quinoa.lib.configuration;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the config for a user from the configuration endpoint.
 */
public class ConfigDownloader {
    private static final Tracer TRACER = new Tracer(ConfigDownloader.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final SdkManager sdkManager;

    public ConfigDownloader(QuinoaContext quinoaContext, SdkManager sdkManager) {
        this.quinoaContext = quinoaContext;
        this.sdkManager = sdkManager;
    }

    HttpUrl buildUrl(ConfigDownloadRequest request) {
        HttpUrl.Builder builder = HttpUrl.get(QuinoaSettingsManager.getInstance().getConfigurationEndpoint()).newBuilder()
                .addQueryParameter("user_id", request.getUserId())
                .addQueryParameter("features", sdkManager.getRemotelyEnabledFeatures());
        if (request.hasTestingFeature()) {
            builder.addQueryParameter("testing_feature", String.valueOf(request.getTestingFeatureId()));
        }
        if (request.isLogDeviceInfoAndCheckSdkState()) {
            builder.addQueryParameter("log_device_info", "true");
        }
        return builder.build();
    }

    /**
     * @return the parsed config, or null when the request failed or the answer was not a config
     */
    public ConfigDownloadResponse download(ConfigDownloadRequest request) {
        try {
            OkHttpClient client = OkHttpSingleton.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                    .build();
            Request httpRequest = new Request.Builder().url(buildUrl(request)).get().build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(httpRequest));
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful() || body == null) {
                    TRACER.traceWarning("Config download failed with HTTP " + response.code());
                    return null;
                }
                return GlobalGson.INSTANCE.fromJson(body.string(), ConfigDownloadResponse.class);
            }
        } catch (Exception e) {
            new HttpExceptionHandler().handle(TRACER, e);
            return null;
        }
    }
}
