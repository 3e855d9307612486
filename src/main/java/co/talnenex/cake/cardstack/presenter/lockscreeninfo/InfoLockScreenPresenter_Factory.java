/*
 * Supplies InfoLockScreenPresenter objects, which take no constructor arguments. The factory holds
 * no state, so create() always hands out the one shared INSTANCE, while get() builds a fresh
 * presenter.
 */
package co.talnenex.cake.cardstack.presenter.lockscreeninfo;

import dagger.internal.Factory;

public final class InfoLockScreenPresenter_Factory implements Factory<InfoLockScreenPresenter> {
  private static final InfoLockScreenPresenter_Factory INSTANCE =
      new InfoLockScreenPresenter_Factory();

  @Override
  public InfoLockScreenPresenter get() {
    return new InfoLockScreenPresenter();
  }

  public static InfoLockScreenPresenter_Factory create() {
    return INSTANCE;
  }

  public static InfoLockScreenPresenter newInfoLockScreenPresenter() {
    return new InfoLockScreenPresenter();
  }
}
