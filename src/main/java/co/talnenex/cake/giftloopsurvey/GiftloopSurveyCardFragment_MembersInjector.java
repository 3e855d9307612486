/*
 * Sets the presenter field of GiftloopSurveyCardFragment in one of two ways: injectMembers
 * resolves the stored provider, and the static injectPresenter takes a presenter that already
 * exists.
 */
package co.talnenex.cake.giftloopsurvey;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftloopSurveyCardFragment_MembersInjector implements MembersInjector<GiftloopSurveyCardFragment> {
  private final Provider<GiftloopSurveyPresenter> presenterProvider;

  public GiftloopSurveyCardFragment_MembersInjector(
      Provider<GiftloopSurveyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GiftloopSurveyCardFragment instance) {
    // The provider is asked again on every call, so injecting the same fragment twice replaces its
    // presenter with whatever the provider returns the second time.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GiftloopSurveyCardFragment> create(
      Provider<GiftloopSurveyPresenter> presenterProvider) {
    return new GiftloopSurveyCardFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(
      GiftloopSurveyCardFragment instance, GiftloopSurveyPresenter presenter) {
    instance.presenter = presenter;
  }
}
