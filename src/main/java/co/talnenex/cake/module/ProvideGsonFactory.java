/*
 * Supplies Gson by calling AppModule2's no-argument provideGson on every get(), with no caching
 * here, so sharing one Gson instance rests on the module.
 */
package co.talnenex.cake.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
  private final AppModule2 module;

  public ProvideGsonFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvideGsonFactory create(AppModule2 module) {
    return new ProvideGsonFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static Gson provideGson(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
