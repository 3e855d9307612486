/*
 * Debug flag is lazily set to false; nothing here sets it true.
 */
package com.nortafen.m2m.internal.util;

public class DebugUtils {

    private Boolean debug;

    public boolean isDebug() {
        if(debug == null) {
            debug = Boolean.FALSE;
        }
        return debug;
    }
}
