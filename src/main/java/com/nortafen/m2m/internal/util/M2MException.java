package com.nortafen.m2m.internal.util;

/**
 * An error result of the gateway that stops the SDK (e.g. an invalid application UUID).
 */
public class M2MException extends Exception {
    public M2MException(String message, int code) {
        super(message + " (" + code + ")");
    }
}
