package com.nortafen.m2m.internal.util;

/**
 * String helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String quote(String s) {
        return "\"" + s + "\"";
    }

    /** Two nulls are equal; ignoreCase compares without case. */
    public static boolean equalsNullSafe(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) return a == b;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
