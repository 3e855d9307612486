/*
 * Builds GetNativeAd instances from providers of AndroidUtils, MoPubInitializer and
 * AnalyticsTracker. The constructor and create take the providers in that order. get() asks each
 * provider for a value and calls the GetNativeAd constructor. newGetNativeAd builds one from
 * values already in hand.
 */
package co.talnenex.cake.nativeads.interactor;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.ads.MoPubInitializer;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNativeAd_Factory implements Factory<GetNativeAd> {
    private final Provider<AndroidUtils> androidUtilsProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<MoPubInitializer> moPubInitializerProvider;

    /**
     * Parameter order differs from the field declaration order above; providers must come as
     * utils, initializer, tracker to line up with the GetNativeAd constructor arguments in get().
     */
    public GetNativeAd_Factory(Provider<AndroidUtils> androidUtilsProvider, Provider<MoPubInitializer> moPubInitializerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.androidUtilsProvider = androidUtilsProvider;
        this.moPubInitializerProvider = moPubInitializerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static GetNativeAd_Factory create(Provider<AndroidUtils> androidUtilsProvider, Provider<MoPubInitializer> moPubInitializerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new GetNativeAd_Factory(androidUtilsProvider, moPubInitializerProvider, analyticsTrackerProvider);
    }

    public static GetNativeAd newGetNativeAd(AndroidUtils androidUtils, MoPubInitializer moPubInitializer, AnalyticsTracker analyticsTracker) {
        return new GetNativeAd(androidUtils, moPubInitializer, analyticsTracker);
    }

    @Override
    public GetNativeAd get() {
        // Each call yields a new GetNativeAd, and the providers are queried in
        // constructor-argument order.
        return new GetNativeAd(androidUtilsProvider.get(), moPubInitializerProvider.get(), analyticsTrackerProvider.get());
    }
}
