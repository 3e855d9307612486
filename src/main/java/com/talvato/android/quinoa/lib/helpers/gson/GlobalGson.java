package com.talvato.android.quinoa.lib.helpers.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson instance the SDK reads and writes its JSON with.
 */
public final class GlobalGson {

    public static final Gson INSTANCE = new GsonBuilder().create();

    private GlobalGson() {
    }
}
