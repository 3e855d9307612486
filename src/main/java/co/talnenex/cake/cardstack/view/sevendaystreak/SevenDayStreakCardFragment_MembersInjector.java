/*
 * Injects a SevenDayStreakCardFragment with its SevenDayStreakPresenter and an AndroidUtils
 * helper. It sets no offer-card base presenter. Both providers are captured once. Each
 * injectMembers call resolves the presenter first and the utilities second, and stores each
 * through its own static setter.
 */
package co.talnenex.cake.cardstack.view.sevendaystreak;

import co.talnenex.cake.cardstack.presenter.sevendaystreak.SevenDayStreakPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SevenDayStreakCardFragment_MembersInjector
    implements MembersInjector<SevenDayStreakCardFragment> {
  private final Provider<SevenDayStreakPresenter> presenterProvider;

  private final Provider<AndroidUtils> androidUtilsProvider;

  public SevenDayStreakCardFragment_MembersInjector(
      Provider<SevenDayStreakPresenter> presenterProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  public static MembersInjector<SevenDayStreakCardFragment> create(
      Provider<SevenDayStreakPresenter> presenterProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    return new SevenDayStreakCardFragment_MembersInjector(presenterProvider, androidUtilsProvider);
  }

  @Override
  public void injectMembers(SevenDayStreakCardFragment instance) {
    // The presenter is resolved and assigned before AndroidUtils is requested, so a failure in the
    // second provider leaves only the presenter field set.
    injectPresenter(instance, presenterProvider.get());
    injectAndroidUtils(instance, androidUtilsProvider.get());
  }

  public static void injectPresenter(
      SevenDayStreakCardFragment instance, SevenDayStreakPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the helper field directly; it has no null check and requires package-level visibility
   * of the field.
   */
  public static void injectAndroidUtils(
      SevenDayStreakCardFragment instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }
}
