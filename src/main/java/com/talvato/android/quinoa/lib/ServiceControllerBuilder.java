package com.talvato.android.quinoa.lib;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * Builder for instances of {@link ServiceController}
 */
public final class ServiceControllerBuilder {

    private ServiceControllerBuilder() {
    }

    public static ServiceController build(@NonNull QuinoaContext quinoaContext) {
        return new ServiceController(new SdkManager(quinoaContext), new TimeHelper());
    }
}
