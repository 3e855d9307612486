/*
 * Static setters, one per injected field of ChargerPay, each assigning the given value straight to
 * that field. Because those fields are package-private, this class must stay in the same package.
 * The database field has no setter here.
 */
package co.talnenex.cake;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.analytics.DayUsageTracker;
import co.talnenex.cake.analytics.PointsGoalTracker;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.migrationinteractor.MigrationInteractor;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.utils.PreferencesManager;


public final class ChargerPayMembersInjector {
  /**
   * Each setter overwrites the current value without checks, so calling one again replaces the
   * earlier instance.
   */
  public static void setDataSyncer(ChargerPay instance, AnalyticsTracker dataSyncer) {
    instance.dataSyncer = dataSyncer;
  }

  public static void setAnalyticsTracker(ChargerPay instance, PointsGoalTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void setSessionManager(ChargerPay instance, DayUsageTracker sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setApiRepository(ChargerPay instance, AppConfig apiRepository) {
    instance.apiRepository = apiRepository;
  }

  public static void setServiceHelper(ChargerPay instance, LockPhoneServiceController serviceHelper) {
    instance.serviceHelper = serviceHelper;
  }

  public static void setMigrationInteractor(ChargerPay instance, MigrationInteractor migrationInteractor) {
    instance.migrationInteractor = migrationInteractor;
  }

  public static void setPreferences(ChargerPay instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

}
