/*
 * Supplies the initializer type bound here by calling AppModule2's provideClock on every get().
 * The method name does not match the returned type, so trace this binding by return type, not by
 * name.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.ads.MoPubInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocalStoreFactory implements Factory<MoPubInitializer> {
  private final AppModule2 module;

  public ProvideLocalStoreFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvideLocalStoreFactory create(AppModule2 module) {
    return new ProvideLocalStoreFactory(module);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static MoPubInitializer provideMoPubInitializer(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideClock(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MoPubInitializer get() {
    return provideMoPubInitializer(module);
  }
}
