package com.talvato.android.quinoa.lib.components;

import android.content.Context;

/**
 * The application context as the components see it.
 */
public class AppContext {

    private final Context context;

    public AppContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
