package co.talnenex.cake.appterms.view;

import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class AppTermsActivityMembersInjector implements MembersInjector<AppTermsActivity>
{
  /**
   * Writes the field directly, so androidUtils must stay visible from this package.
   */
  public static void injectUtils(AppTermsActivity instance, AndroidUtils utils)
  {
    instance.androidUtils = utils;
  }

  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(AppTermsActivity instance) {}
}
