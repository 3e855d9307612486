/*
 * Holds five static setters that each write one dependency straight into a field of a
 * ChargingScreenActivity. injectMembers itself sets nothing, so the fields stay unset unless the
 * caller invokes these setters.
 */
package co.talnenex.cake.chargingscreen;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.chargingscreen.screenbrightness.BrightnessPresenter;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class ChargingScreenActivity_MembersInjector implements MembersInjector<ChargingScreenActivity> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(ChargingScreenActivity instance) {}

  /**
   * The LockPhoneServiceController is stored in the field lockServiceController, even though this
   * setter is named injectServiceManager.
   */
  public static void injectServiceManager(ChargingScreenActivity instance,
      LockPhoneServiceController lockServiceController) {
    instance.lockServiceController = lockServiceController;
  }

  public static void injectPreferencesManager(ChargingScreenActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectBrightnessPresenter(ChargingScreenActivity instance,
      BrightnessPresenter brightnessPresenter) {
    instance.brightnessPresenter = brightnessPresenter;
  }

  /**
   * The AndroidUtils argument lands in the field named dataManager, while the setter is called
   * injectUtilityHelper. Look up the field by this name, not by the setter's.
   */
  public static void injectUtilityHelper(ChargingScreenActivity instance, AndroidUtils dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectScreenTrackingPresenter(ChargingScreenActivity instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
