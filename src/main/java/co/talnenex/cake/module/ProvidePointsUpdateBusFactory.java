package co.talnenex.cake.module;

import co.talnenex.cake.pointsbar.model.PointsUpdate;

import com.jakewharton.rxrelay2.PublishRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePointsUpdateBusFactory implements Factory<PublishRelay<PointsUpdate>> {
  private final AppModule2 module;

  public ProvidePointsUpdateBusFactory(AppModule2 module) {
    this.module = module;
  }

  public static ProvidePointsUpdateBusFactory create(AppModule2 module) {
    return new ProvidePointsUpdateBusFactory(module);
  }

  /**
   * Hands out PublishRelay<PointsUpdate> from providePointsUpdateRelay(). Whether subscribers share
   * one instance depends on that module method, since get() calls it every time.
   */
  public static PublishRelay<PointsUpdate> provideEventSubject(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.providePointsUpdateRelay(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PublishRelay<PointsUpdate> get() {
    return provideEventSubject(module);
  }
}
