/*
 * Injects a GoToSurveysCardFragment with two presenters. An OfferCardPresenter is written through
 * OfferCardFragment_MembersInjector.injectBasePresenter, and a SurveyProviderPresenter is assigned
 * to the fragment's own presenter field. Delegating the first step leaves the assignment of the
 * base field to the injector that declares its setter.
 */
package co.talnenex.cake.cardstack.view;

import co.talnenex.cake.cardstack.OfferCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;
import co.talnenex.cake.providers.presenter.SurveyProviderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoToSurveysCardFragment_MembersInjector
    implements MembersInjector<GoToSurveysCardFragment> {
  private final Provider<OfferCardPresenter> basePresenterProvider;

  private final Provider<SurveyProviderPresenter> presenterProvider;

  public GoToSurveysCardFragment_MembersInjector(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<SurveyProviderPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GoToSurveysCardFragment instance) {
    // The base presenter is set before the fragment's own. If basePresenterProvider throws,
    // neither field is written.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GoToSurveysCardFragment> create(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<SurveyProviderPresenter> presenterProvider) {
    return new GoToSurveysCardFragment_MembersInjector(
        basePresenterProvider, presenterProvider);
  }

  /**
   * Writes only the survey presenter field; the base presenter must be set separately.
   */
  public static void injectPresenter(
      GoToSurveysCardFragment instance, SurveyProviderPresenter presenter) {
    instance.presenter = presenter;
  }
}
