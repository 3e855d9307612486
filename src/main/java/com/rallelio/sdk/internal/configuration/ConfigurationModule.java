package com.rallelio.sdk.internal.configuration;

import androidx.annotation.NonNull;

import com.rallelio.sdk.internal.core.Storage;

/**
 * The publisher's settings of the SDK, persisted in {@link Storage}.
 */
public class ConfigurationModule {

    private final Storage storage;

    public ConfigurationModule(@NonNull final Storage storage) {
        this.storage = storage;
    }

    /**
     * Whether the publisher allows autofill (on unless turned off).
     */
    public boolean isAutofillEnabled() {
        return storage.isAutofillEnabled();
    }

    public void setAutofillEnabled(final boolean enabled) {
        storage.setAutofillEnabled(enabled);
    }
}
