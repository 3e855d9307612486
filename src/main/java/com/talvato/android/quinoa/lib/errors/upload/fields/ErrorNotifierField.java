package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.BuildConfig;

/**
 * Names the SDK that reports the error.
 */
public class ErrorNotifierField {

    public static final ErrorNotifierField STANDARD =
            new ErrorNotifierField(BuildConfig.LIBRARY_PACKAGE_NAME, BuildConfig.VERSION_NAME);

    @SerializedName("name")
    private final String name;

    @SerializedName("version")
    private final String version;

    public ErrorNotifierField(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
