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

public final class OnBoardPresenterFactory implements Factory<OnBoardPresenter> {

    /**
     * Only this static provider is offered; callers supply all six dependencies in this order. A
     * null presenter from the module is rejected with a NullPointerException carrying the message
     * below.
     */
    public static OnBoardPresenter provideOnBoardPresenter(PresenterModule instance, AnalyticsTracker analyticsManager, ReferrerResolver referrerResolver, PreferencesManager preferencesManager, SignUp signUp, GoogleLoginInteractor googleLoginInteractor, AndroidUtils androidUtils) {
        return Preconditions.checkNotNull(instance.provideOnBoardPresenter(analyticsManager, referrerResolver, preferencesManager, signUp, googleLoginInteractor, androidUtils),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
