/*
 * Builds OnBoardPresenter from six dependencies: an AnalyticsTracker, a ReferrerResolver, a
 * PreferencesManager, the SignUp and GoogleLoginInteractor interactors, and AndroidUtils. Each is
 * held as a Provider and resolved only when get() runs, then passed with the PresenterModule to
 * the static provider method, which delegates to PresenterModule.provideOnBoardPresenter and
 * checks the result for null. There is no static create, so the factory is built through its
 * public constructor.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor;
import co.talnenex.cake.onboarding.interactor.SignUp;
import co.talnenex.cake.onboarding.presenter.OnBoardPresenter;
import co.talnenex.cake.referral.ReferrerResolver;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardPresenterFactory implements Factory<OnBoardPresenter> {
    private final PresenterModule module;
    /**
     * Tracker passed as the module's first dependency argument.
     */
    private final Provider<AnalyticsTracker> analyticsManagerProvider;
    /**
     * ReferrerResolver, passed second.
     */
    private final Provider<ReferrerResolver> referrerResolverProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    /**
     * This provider and the next supply the SignUp and GoogleLoginInteractor interactors, passed
     * fourth and fifth.
     */
    private final Provider<SignUp> signUpProvider;
    private final Provider<GoogleLoginInteractor> googleLoginInteractorProvider;
    private final Provider<AndroidUtils> androidUtilsProvider;

    public OnBoardPresenterFactory(PresenterModule module, Provider<AnalyticsTracker> analyticsManagerProvider, Provider<ReferrerResolver> referrerResolverProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SignUp> signUpProvider, Provider<GoogleLoginInteractor> googleLoginInteractorProvider, Provider<AndroidUtils> androidUtilsProvider) {
        this.module = module;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.referrerResolverProvider = referrerResolverProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.signUpProvider = signUpProvider;
        this.googleLoginInteractorProvider = googleLoginInteractorProvider;
        this.androidUtilsProvider = androidUtilsProvider;
    }

    @Override
    public OnBoardPresenter get() {
        // All six providers are resolved left to right before the module runs, so if an earlier
        // provider throws, the later ones are never asked and no presenter is built.
        return provideOnBoardPresenter(module, analyticsManagerProvider.get(), referrerResolverProvider.get(), preferencesManagerProvider.get(), signUpProvider.get(), googleLoginInteractorProvider.get(), androidUtilsProvider.get());
    }

    /**
     * Callers supply all six dependencies in this order. A
     * null presenter from the module is rejected with a NullPointerException carrying the message
     * below.
     */
    public static OnBoardPresenter provideOnBoardPresenter(PresenterModule instance, AnalyticsTracker analyticsManager, ReferrerResolver referrerResolver, PreferencesManager preferencesManager, SignUp signUp, GoogleLoginInteractor googleLoginInteractor, AndroidUtils androidUtils) {
        // The arguments are forwarded to the module unchanged and in the order received.
        return Preconditions.checkNotNull(instance.provideOnBoardPresenter(analyticsManager, referrerResolver, preferencesManager, signUp, googleLoginInteractor, androidUtils),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
