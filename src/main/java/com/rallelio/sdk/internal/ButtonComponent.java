package com.rallelio.sdk.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rallelio.sdk.internal.api.ButtonApi;
import com.rallelio.sdk.internal.configuration.ConfigurationModule;
import com.rallelio.sdk.internal.core.FileManager;
import com.rallelio.sdk.internal.core.Storage;
import com.rallelio.sdk.internal.events.EventTracker;
import com.rallelio.sdk.internal.user.UserModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's parts, built once by Button.configure.
 */
public final class ButtonComponent {

    private static volatile ButtonComponent instance;

    public final Storage storage;
    public final ButtonRepository repository;
    public final EventTracker eventTracker;
    public final ConfigurationModule configurationModule;
    public final MainThreadExecutor mainThreadExecutor;

    private ButtonComponent(final Context context, final String applicationId) {
        storage = new Storage(context);
        final ButtonApi api = new ButtonApi(storage, applicationId);
        final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull final Runnable runnable) {
                final Thread thread = new Thread(runnable, "rallelio-sdk");
                thread.setDaemon(true);
                return thread;
            }
        });
        mainThreadExecutor = new MainThreadExecutor();
        repository = new ButtonRepository(api, storage, new FileManager(context), new UserModule(storage),
                background, mainThreadExecutor);
        eventTracker = new EventTracker(api, background);
        configurationModule = new ConfigurationModule(storage);
    }

    public static synchronized void configure(@NonNull final Context context, @NonNull final String applicationId) {
        instance = new ButtonComponent(context.getApplicationContext(), applicationId);
    }

    @NonNull
    public static ButtonComponent get() {
        final ButtonComponent component = instance;
        if (component == null) {
            throw new IllegalStateException("Button.configure(context, applicationId) has not been called");
        }
        return component;
    }
}
