/*
 * Builds GiftloopSurveyPresenter from a GetGiftloopSurvey interactor and a PublishRelay of
 * PointsUpdate events. get resolves both providers and forwards them to
 * newGiftloopSurveyPresenter, the only place that calls the presenter constructor. A change to
 * that constructor therefore needs edits there, in get and in the provider fields.
 */
package co.talnenex.cake.giftloopsurvey;

import co.talnenex.cake.pointsbar.model.PointsUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftloopSurveyPresenter_Factory implements Factory<GiftloopSurveyPresenter> {
  private final Provider<GetGiftloopSurvey> getGiftloopSurveyProvider;

  /**
   * If this provider hands out one shared relay, the presenter and every other holder exchange
   * PointsUpdate events over the same stream.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider;

  public GiftloopSurveyPresenter_Factory(
      Provider<GetGiftloopSurvey> getGiftloopSurveyProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider) {
    this.getGiftloopSurveyProvider = getGiftloopSurveyProvider;
    this.pointsUpdatedRelayProvider = pointsUpdatedRelayProvider;
  }

  @Override
  public GiftloopSurveyPresenter get() {
    // Interactor first, relay second, matching the constructor.
    return newGiftloopSurveyPresenter(
        getGiftloopSurveyProvider.get(), pointsUpdatedRelayProvider.get());
  }

  public static GiftloopSurveyPresenter_Factory create(
      Provider<GetGiftloopSurvey> getGiftloopSurveyProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider) {
    return new GiftloopSurveyPresenter_Factory(
        getGiftloopSurveyProvider, pointsUpdatedRelayProvider);
  }

  public static GiftloopSurveyPresenter newGiftloopSurveyPresenter(
      GetGiftloopSurvey getGiftloopSurvey, com.jakewharton.rxrelay2.PublishRelay<PointsUpdate> pointsUpdatedRelay) {
    return new GiftloopSurveyPresenter(getGiftloopSurvey, pointsUpdatedRelay);
  }
}
