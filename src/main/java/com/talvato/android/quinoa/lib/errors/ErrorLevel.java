package com.talvato.android.quinoa.lib.errors;

/**
 * How many errors are kept for upload, from the "level" of the config's error section: NONE keeps
 * nothing, FATAL only fatal errors, ERROR every error.
 */
public enum ErrorLevel {
    NONE,
    FATAL,
    ERROR;

    /**
     * Unknown or missing names give ERROR, so errors are kept until the config says otherwise.
     */
    public static ErrorLevel getByName(String name) {
        if (name != null) {
            for (ErrorLevel level : values()) {
                if (level.name().equalsIgnoreCase(name)) {
                    return level;
                }
            }
        }
        return ERROR;
    }

    public boolean keeps(ErrorType type) {
        return type.getLevel().ordinal() <= ordinal() && this != NONE;
    }
}
