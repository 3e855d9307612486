/*
 * Builds GetMrec instances from five providers: MoPubInitializer, MoPubViewProvider, TimerFactory,
 * AppConfig and AnalyticsTracker. The constructor and create take them in that order, which is the
 * order GetMrec's constructor expects. get() draws one value from each provider per call and
 * returns a new GetMrec. newGetMrec does the same from ready values.
 */
package co.talnenex.cake.nativeads.mrec;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.bannerads.MoPubViewProvider;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.ads.MoPubInitializer;
import co.talnenex.cake.utils.TimerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMrec_Factory implements Factory<GetMrec> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<MoPubInitializer> moPubInitializerProvider;
    private final Provider<TimerFactory> timerProvider;
    private final Provider<AppConfig> getConfigProvider;
    private final Provider<MoPubViewProvider> getMoPubViewProvider;

    /**
     * Providers arrive in GetMrec's constructor order, not the field declaration order above. The
     * fields are only stored here and are first read in get().
     */
    public GetMrec_Factory(Provider<MoPubInitializer> moPubInitializerProvider, Provider<MoPubViewProvider> getMoPubViewProvider, Provider<TimerFactory> timerProvider, Provider<AppConfig> getConfigProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.moPubInitializerProvider = moPubInitializerProvider;
        this.getMoPubViewProvider = getMoPubViewProvider;
        this.timerProvider = timerProvider;
        this.getConfigProvider = getConfigProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static GetMrec_Factory create(Provider<MoPubInitializer> moPubInitializerProvider, Provider<MoPubViewProvider> getMoPubViewProvider, Provider<TimerFactory> timerProvider, Provider<AppConfig> getConfigProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new GetMrec_Factory(moPubInitializerProvider, getMoPubViewProvider, timerProvider, getConfigProvider, analyticsTrackerProvider);
    }

    public static GetMrec newGetMrec(MoPubInitializer moPubInitializer, MoPubViewProvider moPubViewProvider, TimerFactory timer, AppConfig config, AnalyticsTracker analyticsTracker) {
        return new GetMrec(moPubInitializer, moPubViewProvider, timer, config, analyticsTracker);
    }

    @Override
    public GetMrec get() {
        // A new GetMrec is made on every call. Whether the MoPubViewProvider, TimerFactory and
        // other dependencies are shared between instances depends on how their providers are
        // scoped.
        return new GetMrec(moPubInitializerProvider.get(), getMoPubViewProvider.get(), timerProvider.get(), getConfigProvider.get(), analyticsTrackerProvider.get());
    }
}
