package com.talvato.android.quinoa.lib.components;

public class ConfigurationInvalidException extends Exception {

    public ConfigurationInvalidException(String message) {
        super(message);
    }
}
