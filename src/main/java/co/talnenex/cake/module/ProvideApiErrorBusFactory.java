package co.talnenex.cake.module;

import co.talnenex.cake.api.ApiError;

import com.jakewharton.rxrelay2.PublishRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApiErrorBusFactory implements Factory<PublishRelay<ApiError>> {
  private final ApiModule module;

  public ProvideApiErrorBusFactory(ApiModule module) {
    this.module = module;
  }

  public static ProvideApiErrorBusFactory create(ApiModule module) {
    return new ProvideApiErrorBusFactory(module);
  }

  /**
   * PublishRelay<ApiError> comes from ApiModule.provideApiErrorBus(). get() calls it every time, so
   * sharing between publishers and subscribers rests on that module method.
   */
  public static PublishRelay<ApiError> provideEventSubject(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideApiErrorBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PublishRelay<ApiError> get() {
    return provideEventSubject(module);
  }
}
