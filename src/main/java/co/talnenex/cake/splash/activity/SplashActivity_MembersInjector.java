/*
 * Sets the splashPresenter field of a SplashActivity through the static injectPresenter, since the
 * overridden injectMembers makes no assignment.
 */
package co.talnenex.cake.splash.activity;

import co.talnenex.cake.splash.presenter.SplashPresenter;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  @Override
  public void injectMembers(SplashActivity instance) {}

  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.splashPresenter = presenter;
  }
}
