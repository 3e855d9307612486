/*
 * Creates SevenDayStreakPresenter objects from a profile streak interactor and the app
 * configuration. Each is kept behind a provider and resolved only when get() runs, then passed to
 * the constructor in that order.
 */
package co.talnenex.cake.cardstack.presenter.sevendaystreak;

import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.profile.interactor.GetProfileStreak;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SevenDayStreakPresenter_Factory implements Factory<SevenDayStreakPresenter> {
  private final Provider<GetProfileStreak> getProfileStreakProvider;

  /**
   * Provider of AppConfig; its value becomes the second constructor argument, after the streak
   * interactor.
   */
  private final Provider<AppConfig> getConfigProvider;

  public SevenDayStreakPresenter_Factory(
      Provider<GetProfileStreak> getProfileStreakProvider, Provider<AppConfig> getConfigProvider) {
    this.getProfileStreakProvider = getProfileStreakProvider;
    this.getConfigProvider = getConfigProvider;
  }

  @Override
  public SevenDayStreakPresenter get() {
    return new SevenDayStreakPresenter(getProfileStreakProvider.get(), getConfigProvider.get());
  }

  public static SevenDayStreakPresenter_Factory create(
      Provider<GetProfileStreak> getProfileStreakProvider, Provider<AppConfig> getConfigProvider) {
    return new SevenDayStreakPresenter_Factory(getProfileStreakProvider, getConfigProvider);
  }

  /**
   * Constructs the presenter from instances the caller already holds, with no provider calls.
   */
  public static SevenDayStreakPresenter newSevenDayStreakPresenter(
      GetProfileStreak getProfileStreak, AppConfig getConfig) {
    return new SevenDayStreakPresenter(getProfileStreak, getConfig);
  }
}
