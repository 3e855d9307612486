/*
 * Keeps a single AppComponent through the shared static instance. It is built on the first request
 * that supplies a Context, and later calls return that same component unchanged.
 */
package com.nortafen.m2m.internal.di;

import android.content.Context;

import com.nortafen.m2m.internal.di.components.AppComponent;
import com.nortafen.m2m.internal.di.components.DaggerAppComponent;
import com.nortafen.m2m.internal.di.modules.AppModule;

public class ComponentManager {
    public static ComponentManager instance = new ComponentManager();

    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns null if nothing was built yet and context is null. Once built, later calls ignore
     * context, and getAppComponent returns null until this has succeeded.
     */
    public AppComponent getOrCreateAppComponent(Context context) {
        if (appComponent != null) return appComponent;

        if (context != null) {
            appComponent = DaggerAppComponent.builder()
                    .setAppModule(new AppModule(context.getApplicationContext()))
                    .build();
        }

        return appComponent;
    }
}
