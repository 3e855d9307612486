/*
 * Offers static setters that assign four fields of FCMReceiverService: the AnalyticsTracker, a
 * RateUsLocalSource, a NotificationSaver and a UserService. Each setter writes only its own field,
 * so they can run in any order.
 */
package co.talnenex.cake.fcm;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.inappnotification.interactor.NotificationSaver;
import co.talnenex.cake.rateus.data.RateUsLocalSource;

import dagger.MembersInjector;

public final class FCMReceiverService_MembersInjector implements MembersInjector<FCMReceiverService> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(FCMReceiverService instance) {}

  public static void injectSessionManager(FCMReceiverService instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * The method name does not match what it sets: it stores the RateUsLocalSource. Likewise,
   * injectSessionManager stores the AnalyticsTracker.
   */
  public static void injectAnalytics(FCMReceiverService instance, RateUsLocalSource rateUsRepository) {
    instance.rateUsRepository = rateUsRepository;
  }

  public static void injectInAppNotifications(FCMReceiverService instance,
      NotificationSaver storeNotification) {
    instance.storeNotification = storeNotification;
  }

  public static void injectUserService(FCMReceiverService instance, UserService userService) {
    instance.userService = userService;
  }
}
