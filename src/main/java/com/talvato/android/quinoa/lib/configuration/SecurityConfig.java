package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/**
 * The "security" part of a downloaded config: the keys for event upload.
 */
public class SecurityConfig {

    @SerializedName("aws_access_key_id")
    private String awsAccessKeyId;

    @SerializedName("aws_secret_key")
    private String awsSecretKey;

    public String getAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    public String getAwsSecretKey() {
        return awsSecretKey;
    }
}
