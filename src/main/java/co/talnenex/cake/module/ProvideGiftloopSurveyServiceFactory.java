/*
 * Supplies GiftloopSurveyService by handing ApiModule a Retrofit pulled from the provider on each
 * get(). No result is kept, so every get() reaches the module.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.giftloopsurvey.GiftloopSurveyService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * GiftloopSurveyService is built from the same ApiModule and Retrofit inputs as the other ApiModule
 * service factories; only the module method differs.
 */
public final class ProvideGiftloopSurveyServiceFactory implements Factory<GiftloopSurveyService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideGiftloopSurveyServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideGiftloopSurveyServiceFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvideGiftloopSurveyServiceFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers holding a Retrofit. The result of provideGiftloopSurveyService is
   * null-checked, so a null throws NullPointerException with the message below instead of being
   * injected.
   */
  public static GiftloopSurveyService provideGiftloopSurveyService(
      ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideGiftloopSurveyService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GiftloopSurveyService get() {
    // The Retrofit is resolved before the module runs, so a failing Retrofit provider stops the
    // call first.
    return provideGiftloopSurveyService(module, retrofitProvider.get());
  }
}
