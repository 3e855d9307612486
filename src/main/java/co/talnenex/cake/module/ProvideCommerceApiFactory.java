/*
 * Supplies the FeedbackService binding by handing ApiModule a Retrofit. The class name says
 * commerce, but the module call and return type are feedback ones, so trace the binding by
 * provideFeedbackService.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.feedback.FeedbackService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces FeedbackService from ApiModule.provideFeedbackService, passing one Retrofit resolved on
 * each get() call.
 */
public final class ProvideCommerceApiFactory implements Factory<FeedbackService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideCommerceApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideCommerceApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideCommerceApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already hold a Retrofit. A null from the module throws
   * NullPointerException, so get() either returns a non-null FeedbackService or throws.
   */
  public static FeedbackService provideFeedbackService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFeedbackService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeedbackService get() {
    return provideFeedbackService(module, retrofitProvider.get());
  }
}
