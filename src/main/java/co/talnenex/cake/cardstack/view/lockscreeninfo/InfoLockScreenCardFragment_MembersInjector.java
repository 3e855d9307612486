/*
 * Gives an InfoLockScreenCardFragment its InfoLockScreenPresenter through the Dagger
 * members-injection path. The provider is held in a final field from construction. injectMembers
 * asks it for a value each time, then delegates the assignment to the static injectPresenter.
 */
package co.talnenex.cake.cardstack.view.lockscreeninfo;

import co.talnenex.cake.cardstack.presenter.lockscreeninfo.InfoLockScreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoLockScreenCardFragment_MembersInjector
    implements MembersInjector<InfoLockScreenCardFragment> {
  private final Provider<InfoLockScreenPresenter> presenterProvider;

  public InfoLockScreenCardFragment_MembersInjector(
      Provider<InfoLockScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InfoLockScreenCardFragment> create(
      Provider<InfoLockScreenPresenter> presenterProvider) {
    return new InfoLockScreenCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InfoLockScreenCardFragment instance) {
    // One provider lookup per call, so injecting the same fragment twice replaces the earlier
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      InfoLockScreenCardFragment instance, InfoLockScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
