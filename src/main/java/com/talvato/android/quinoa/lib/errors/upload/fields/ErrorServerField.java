package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.BuildConfig;

/**
 * The environment the error comes from.
 */
public class ErrorServerField {

    @SerializedName("environment_name")
    private final String environmentName = BuildConfig.BUILD_TYPE;
}
