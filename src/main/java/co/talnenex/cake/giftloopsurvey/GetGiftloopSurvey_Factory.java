/*
 * Creates GetGiftloopSurvey from a GiftloopSurveyService provider. get resolves the service and
 * delegates to newGetGiftloopSurvey, which can also be called directly when a service instance is
 * already at hand.
 */
package co.talnenex.cake.giftloopsurvey;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGiftloopSurvey_Factory implements Factory<GetGiftloopSurvey> {
  private final Provider<GiftloopSurveyService> serviceProvider;

  public GetGiftloopSurvey_Factory(Provider<GiftloopSurveyService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GetGiftloopSurvey get() {
    return newGetGiftloopSurvey(serviceProvider.get());
  }

  public static GetGiftloopSurvey_Factory create(Provider<GiftloopSurveyService> serviceProvider) {
    return new GetGiftloopSurvey_Factory(serviceProvider);
  }

  /**
   * A plain constructor call with no provider involved.
   */
  public static GetGiftloopSurvey newGetGiftloopSurvey(GiftloopSurveyService service) {
    return new GetGiftloopSurvey(service);
  }
}
