/*
 * Builds UserSessionManager objects from five providers: a preferences manager, AppPreferences,
 * AppFlowNavigator, a PublishRelay of UserUpdate values and AndroidUtils. create and the
 * constructor only store the providers. Each get call resolves every provider once, in parameter
 * order, and passes the results positionally to the constructor, returning a new manager each
 * time.
 */
package co.talnenex.cake.session;

import co.talnenex.cake.appflow.AppFlowNavigator;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.AppPreferences;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import com.jakewharton.rxrelay2.PublishRelay;

import javax.inject.Provider;

public final class SessionState_Factory implements Factory<UserSessionManager> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppPreferences> wrapperProvider;

  private final Provider<AppFlowNavigator> appFlowProvider;

  /**
   * Provider of the UserUpdate relay handed to the manager. Separate managers share one relay only
   * if this provider returns the same instance on every call.
   */
  private final Provider<PublishRelay<UserUpdate>> stateLazyProvider;

  private final Provider<AndroidUtils> trackerProvider;

  public SessionState_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppPreferences> wrapperProvider,
      Provider<AppFlowNavigator> appFlowProvider,
      Provider<PublishRelay<UserUpdate>> stateLazyProvider,
      Provider<AndroidUtils> trackerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.wrapperProvider = wrapperProvider;
    this.appFlowProvider = appFlowProvider;
    this.stateLazyProvider = stateLazyProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserSessionManager get() {
    // Providers are resolved top to bottom in the argument list, so any provider whose get has
    // side effects runs in this order.
    return new UserSessionManager(
        preferencesManagerProvider.get(),
        wrapperProvider.get(),
        appFlowProvider.get(),
        stateLazyProvider.get(),
        trackerProvider.get());
  }

  public static SessionState_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppPreferences> wrapperProvider,
      Provider<AppFlowNavigator> appFlowProvider,
      Provider<PublishRelay<UserUpdate>> stateLazyProvider,
      Provider<AndroidUtils> trackerProvider) {
    return new SessionState_Factory(
        preferencesManagerProvider,
        wrapperProvider,
        appFlowProvider,
        stateLazyProvider,
        trackerProvider);
  }
}
