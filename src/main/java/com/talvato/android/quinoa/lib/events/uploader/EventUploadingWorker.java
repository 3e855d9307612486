package com.talvato.android.quinoa.lib.events.uploader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Zips the event log and uploads each zip to the "url" of the config's EVENT_UPLOAD section,
 * signed with the upload keys from the config's security part (HMAC-SHA256 of the body). Uploaded
 * zips are deleted. With "wifiOnly" set, only uploads on Wi-Fi unless forced.
 */
public class EventUploadingWorker extends BaseSynchronousWorker {

    public static final String TAG = "EventUploadingWorker";
    static final MediaType ZIP = MediaType.parse("application/zip");

    public EventUploadingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    static String sign(String secretKey, byte[] body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @VisibleForTesting
    boolean upload(String url, File zip, SdkManager sdkManager) {
        try {
            byte[] body = Files.readAllBytes(zip.toPath());
            Request request = new Request.Builder()
                    .url(HttpUrl.get(url).newBuilder().addQueryParameter("file", zip.getName()).build())
                    .header("X-Access-Key-Id", sdkManager.getAWSAccessKeyId())
                    .header("X-Signature", sign(sdkManager.getAWSSecretKey(), body))
                    .post(RequestBody.create(ZIP, body))
                    .build();
            try (Response response = FirebasePerfOkHttpClient.execute(
                    OkHttpSingleton.getInstance().getOkHttpClient().newCall(request))) {
                tracer.trace("Event upload of " + zip.getName() + ": HTTP " + response.code());
                return response.isSuccessful();
            }
        } catch (Exception e) {
            new HttpExceptionHandler().handle(tracer, e);
            return false;
        }
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        SensorConfigSettings settings = loadConfig();
        GeneralConfigSection section = settings != null && settings.getGeneralSections() != null
                ? settings.getGeneralSections().get(GeneralConfigType.EVENT_UPLOAD.toString()) : null;
        String url = section != null ? section.getStringValue("url") : null;
        if (url == null) {
            tracer.trace("Not uploading events. No url in the config.");
            return ListenableWorker.Result.success();
        }
        QuinoaContext quinoaContext = getQuinoaContext();
        boolean force = workerParams.getInputData().getBoolean("data_collection_force_upload_extra", false);
        if (!force && Boolean.TRUE.equals(section.getBooleanValue("wifiOnly"))
                && !new DeviceServices(quinoaContext).isWifiConnected()) {
            tracer.trace("Not uploading events. Not on Wi-Fi.");
            return ListenableWorker.Result.success();
        }
        SdkManager sdkManager = getSdkManager();
        List<File> zips = GeneralEventLogger.INSTANCE.zipLogs();
        boolean allUploaded = true;
        for (File zip : zips) {
            if (upload(url, zip, sdkManager)) {
                zip.delete();
            } else {
                allUploaded = false;
            }
        }
        return allUploaded ? ListenableWorker.Result.success() : ListenableWorker.Result.retry();
    }
}
