/*
 * Supplies a CameraIntentFactory from AppModule2 with no inputs, calling the module's
 * providePackageInfoProvider on every get(). Neither the class name nor that method name matches
 * the returned type, so trace this binding by return type.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.camera.CameraIntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventsServiceFactory implements Factory<CameraIntentFactory> {
  private final AppModule2 module;

  public ProvideEventsServiceFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvideEventsServiceFactory create(AppModule2 module) {
    return new ProvideEventsServiceFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static CameraIntentFactory provideCameraIntentFactory(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.providePackageInfoProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraIntentFactory get() {
    return provideCameraIntentFactory(module);
  }
}
