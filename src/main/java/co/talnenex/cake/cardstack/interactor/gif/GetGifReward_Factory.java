/*
 * Dagger factory for GetGifReward, which takes a GifService, a PreferencesManager and a
 * PublishRelay of PointsUpdate. The constructor and create() store a provider for each. get()
 * resolves all three at call time, and newGetGifReward builds the object from instances the caller
 * already holds.
 */
package co.talnenex.cake.cardstack.interactor.gif;

import co.talnenex.cake.api.gif.GifService;
import co.talnenex.cake.pointsbar.model.PointsUpdate;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGifReward_Factory implements Factory<GetGifReward>
{
  private final Provider<GifService> gifServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Written with the fully qualified relay type, matching the parameters below; the provider's
   * binding decides whether different GetGifReward instances publish on the same relay.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider;

  public GetGifReward_Factory(Provider<GifService> gifServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider)
  {
    this.gifServiceProvider = gifServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pointsUpdatedRelayProvider = pointsUpdatedRelayProvider;
  }

  public static GetGifReward_Factory create(Provider<GifService> gifServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider)
  {
    return new GetGifReward_Factory(gifServiceProvider, preferencesManagerProvider,
        pointsUpdatedRelayProvider);
  }

  public static GetGifReward newGetGifReward(GifService gifService,
      PreferencesManager preferencesManager, com.jakewharton.rxrelay2.PublishRelay<PointsUpdate> pointsUpdatedRelay)
  {
    return new GetGifReward(gifService, preferencesManager, pointsUpdatedRelay);
  }

  @Override public GetGifReward get()
  {
    // Each get() yields a new GetGifReward; the argument order, service then preferences then
    // relay, matches newGetGifReward.
    return new GetGifReward(gifServiceProvider.get(), preferencesManagerProvider.get(),
        pointsUpdatedRelayProvider.get());
  }
}
