/*
 * Static setters that each assign one dependency to one field of an InstantTabView: the
 * AnalyticsTracker plus six presenter fields. The class holds no Providers and implements no
 * MembersInjector, so it never calls the setters itself. A field is filled only when its own
 * setter is invoked. Because no setter reads another field, the order of the calls does not
 * matter, and calling a setter again simply replaces the earlier value.
 */
package co.talnenex.cake.providers.injection;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.apps.presenter.SeldaRaPresenter;
import co.talnenex.cake.instant.presenter.InstantDeeplinkPresenter;
import co.talnenex.cake.providers.presenter.InstantSectionAppProviderPresenter;
import co.talnenex.cake.providers.presenter.InstantSurveyPresenter;
import co.talnenex.cake.providers.presenter.MoreSectionProviderPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;


public final class ProvidersInjector {
    public static void injectAnalyticsTracker(InstantTabView instance, AnalyticsTracker tracker) {
        instance.analyticsTracker = tracker;
    }

    public static void injectAppPresenter(InstantTabView instance, InstantSectionAppProviderPresenter presenter) {
        instance.appPresenter = presenter;
    }

    public static void injectSeldaRaPresenter(InstantTabView instance, SeldaRaPresenter presenter) {
        instance.seldaRaPresenter = presenter;
    }

    public static void injectInstantSurveyPresenter(InstantTabView instance, InstantSurveyPresenter presenter) {
        instance.instantSurveyPresenter = presenter;
    }

    public static void injectMoreSectionPresenter(InstantTabView instance, MoreSectionProviderPresenter presenter) {
        instance.moreSectionProviderPresenter = presenter;
    }

    public static void injectScreenTrackingPresenter(InstantTabView instance, ScreenTrackingPresenter presenter) {
        instance.screenTrackingPresenter = presenter;
    }

    public static void injectDeeplinkPresenter(InstantTabView instance, InstantDeeplinkPresenter presenter) {
        instance.deeplinkPresenter = presenter;
    }
}
