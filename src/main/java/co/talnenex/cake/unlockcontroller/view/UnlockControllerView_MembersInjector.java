/*
 * Assigns the AndroidUtils field of an UnlockControllerView for any presenter type bounded by
 * UnlockControllerPresenter. The static generic injectUtils does the assignment, because
 * injectMembers sets nothing.
 */
package co.talnenex.cake.unlockcontroller.view;

import co.talnenex.cake.unlockcontroller.presenter.UnlockControllerPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class UnlockControllerView_MembersInjector<T extends UnlockControllerPresenter>
    implements MembersInjector<UnlockControllerView<T>> {
  @Override
  public void injectMembers(UnlockControllerView<T> instance) {}

  public static <T extends UnlockControllerPresenter> void injectUtils(
      UnlockControllerView<T> instance, AndroidUtils utils) {
    instance.androidUtils = utils;
  }
}
