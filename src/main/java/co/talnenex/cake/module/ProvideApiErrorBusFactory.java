package co.talnenex.cake.module;

import co.talnenex.cake.api.ApiError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApiErrorBusFactory implements Factory<a1.j.b.c<ApiError>> {
  private final ApiModule module;

  public ProvideApiErrorBusFactory(ApiModule module) {
    this.module = module;
  }

  public static ProvideApiErrorBusFactory create(ApiModule module) {
    return new ProvideApiErrorBusFactory(module);
  }

  /**
   * a1.j.b.c<ApiError> comes from ApiModule.provideApiErrorBus(). get() calls it every time, so
   * sharing between publishers and subscribers rests on that module method.
   */
  public static a1.j.b.c<ApiError> provideEventSubject(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideApiErrorBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public a1.j.b.c<ApiError> get() {
    return provideEventSubject(module);
  }
}
