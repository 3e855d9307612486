package com.talvato.android.quinoa.lib.errors;

/**
 * Kind of a recorded error: its message prefix, its tag and the lowest {@link ErrorLevel} that
 * keeps it.
 */
public enum ErrorType {
    FATAL("Fatal: ", "fatal", ErrorLevel.FATAL),
    ERROR("", "error", ErrorLevel.ERROR);

    private final String prefix;
    private final String tag;
    private final ErrorLevel level;

    ErrorType(String prefix, String tag, ErrorLevel level) {
        this.prefix = prefix;
        this.tag = tag;
        this.level = level;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTag() {
        return tag;
    }

    public ErrorLevel getLevel() {
        return level;
    }
}
