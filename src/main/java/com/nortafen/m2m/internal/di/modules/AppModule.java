package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the application context and the helpers made from it.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton
    Context createAppContext() {
        return context;
    }

    @Provides @Singleton
    LocalData createLocalData() {
        return new LocalData(context);
    }

    @Provides @Singleton
    ConnectivityUtils createConnectivityUtils() {
        return new ConnectivityUtils(context);
    }

    @Provides @Singleton
    DebugUtils createDebugUtils() {
        return new DebugUtils();
    }
}
