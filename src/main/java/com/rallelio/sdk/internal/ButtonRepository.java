package com.rallelio.sdk.internal;

import androidx.annotation.NonNull;

import com.rallelio.sdk.internal.api.ButtonApi;
import com.rallelio.sdk.internal.commands.GetWebViewMetricsJsCommand;
import com.rallelio.sdk.internal.core.Command;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.core.FileManager;
import com.rallelio.sdk.internal.core.Storage;
import com.rallelio.sdk.internal.user.UserModule;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs the SDK's API work on the background executor and hands each result to its receiver on
 * the main thread.
 */
public class ButtonRepository {

    private final ButtonApi buttonApi;
    private final Storage storage;
    private final FileManager fileManager;
    private final UserModule userModule;
    private final Executor backgroundExecutor;
    private final MainThreadExecutor mainThreadExecutor;

    public ButtonRepository(@NonNull final ButtonApi buttonApi, @NonNull final Storage storage,
                            @NonNull final FileManager fileManager, @NonNull final UserModule userModule,
                            @NonNull final Executor backgroundExecutor, @NonNull final MainThreadExecutor mainThreadExecutor) {
        this.buttonApi = buttonApi;
        this.storage = storage;
        this.fileManager = fileManager;
        this.userModule = userModule;
        this.backgroundExecutor = backgroundExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    @NonNull
    public UserModule getUserModule() {
        return userModule;
    }

    public void getAutofillMappings(@NonNull final JSONObject detectedFields, @NonNull final FailableReceiver<JSONObject> receiver) {
        request("GetAutofillMappings", () -> buttonApi.getAutofillMappings(detectedFields), receiver);
    }

    public void getWebViewMetricsJs(@NonNull final String url, @NonNull final FailableReceiver<String> receiver) {
        backgroundExecutor.execute(new GetWebViewMetricsJsCommand(url, buttonApi, storage, fileManager, onMainThread(receiver)));
    }

    public void getBoost(@NonNull final String url, @NonNull final FailableReceiver<JSONObject> receiver) {
        request("GetBoost", () -> buttonApi.getBoost(url), receiver);
    }

    public void getPurchasePath(@NonNull final String url, @NonNull final FailableReceiver<JSONObject> receiver) {
        request("GetPurchasePath", () -> buttonApi.getPurchasePath(url), receiver);
    }

    private void request(final String key, final Callable<JSONObject> call, final FailableReceiver<JSONObject> receiver) {
        backgroundExecutor.execute(new Command<JSONObject>(onMainThread(receiver)) {
            @Override
            public String key() {
                return key;
            }

            @Override
            public JSONObject execute() throws Exception {
                return call.call();
            }
        });
    }

    private <T> FailableReceiver<T> onMainThread(final FailableReceiver<T> receiver) {
        return new FailableReceiver<T>() {
            @Override
            public void onResult(final T result) {
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onResult(result);
                    }
                });
            }

            @Override
            public void onError() {
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onError();
                    }
                });
            }
        };
    }
}
