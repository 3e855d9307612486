package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the analytics provider, the event tracker and its manager, each once per component.
 */
@Module
public class AnalyticsModule {

    @Provides @Singleton
    YandexMetricaAnalyticsProvider createYandexMetricaAnalyticsProvider(Context context, LocalData localData,
            ConnectivityUtils connectivityUtils, DebugUtils debugUtils) {
        return new YandexMetricaAnalyticsProvider(context, localData, connectivityUtils, debugUtils);
    }

    @Provides @Singleton
    Analytics createAnalytics(YandexMetricaAnalyticsProvider yandexMetricaAnalyticsProvider, AbTestsManager abTestsManager) {
        return new Analytics(yandexMetricaAnalyticsProvider, abTestsManager);
    }

    @Provides @Singleton
    AnalyticsManager createAnalyticsManager(Analytics analytics, LocalData localData) {
        return new AnalyticsManager(analytics, localData);
    }
}
