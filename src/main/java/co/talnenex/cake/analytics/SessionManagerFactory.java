/*
 * Feeds AnalyticsTracker twelve dependencies: the FirebaseTracker, FacebookTracker,
 * FirebaseProvider, FlurryProvider, KochavaTracker and CustomerIoTracker instances,
 * PreferencesManager, two PublishRelay streams carrying UserUpdate and ApiStatus values, a
 * PermissionManager, the GetUser interactor and AppPreferences. create and the constructor only
 * store the providers, and nothing is resolved until get runs. get looks up every provider and
 * passes the values by position.
 */
package co.talnenex.cake.analytics;

import co.talnenex.cake.api.ApiStatus;
import co.talnenex.cake.profile.interactor.GetUser;
import co.talnenex.cake.session.UserUpdate;
import co.talnenex.cake.utils.AppPreferences;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces AnalyticsTracker. Field names do not follow the provider types: authStoreProvider
 * yields FirebaseTracker and userProvider yields PermissionManager. Go by the type.
 */
public final class SessionManagerFactory implements Factory<AnalyticsTracker> {
  private final Provider<FirebaseTracker> authStoreProvider;

  /**
   * The same naming mismatch runs through the next three fields as well: tokenStoreProvider yields
   * FacebookTracker, appStateProvider yields FirebaseProvider, loginProvider yields FlurryProvider
   * and settingsProvider yields KochavaTracker.
   */
  private final Provider<FacebookTracker> tokenStoreProvider;

  private final Provider<FirebaseProvider> appStateProvider;

  private final Provider<FlurryProvider> loginProvider;

  private final Provider<KochavaTracker> settingsProvider;

  /**
   * Supplies the CustomerIoTracker, which is sixth in the AnalyticsTracker argument list.
   */
  private final Provider<CustomerIoTracker> analyticsProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  /**
   * If this provider returns a shared relay, the tracker emits on or observes the same UserUpdate
   * stream as every other holder. A fresh relay on each call would cut the tracker off from that
   * stream.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<UserUpdate>> sessionChangedRelayProvider;

  private final Provider<PermissionManager> userProvider;

  /**
   * Carries ApiStatus values, and the same sharing rule applies as for the user-update relay.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<ApiStatus>> apiStatusRelayProvider;

  private final Provider<GetUser> profileInteractorProvider;

  private final Provider<AppPreferences> utilsProvider;

  /**
   * Parameter order mirrors the field order and the AnalyticsTracker argument order, so the three
   * lists can be checked side by side when a dependency changes.
   */
  public SessionManagerFactory(
      Provider<FirebaseTracker> authStoreProvider,
      Provider<FacebookTracker> tokenStoreProvider,
      Provider<FirebaseProvider> appStateProvider,
      Provider<FlurryProvider> loginProvider,
      Provider<KochavaTracker> settingsProvider,
      Provider<CustomerIoTracker> analyticsProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<UserUpdate>> sessionChangedRelayProvider,
      Provider<PermissionManager> userProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<ApiStatus>> apiStatusRelayProvider,
      Provider<GetUser> profileInteractorProvider,
      Provider<AppPreferences> utilsProvider) {
    this.authStoreProvider = authStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.appStateProvider = appStateProvider;
    this.loginProvider = loginProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionChangedRelayProvider = sessionChangedRelayProvider;
    this.userProvider = userProvider;
    this.apiStatusRelayProvider = apiStatusRelayProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Argument order must match the AnalyticsTracker constructor exactly. Every call does fresh
   * provider lookups and builds a new instance. Adding a dependency means updating the fields, the
   * constructor, this call and create together.
   */
  @Override
  public AnalyticsTracker get() {
    return new AnalyticsTracker(
        authStoreProvider.get(),
        tokenStoreProvider.get(),
        appStateProvider.get(),
        loginProvider.get(),
        settingsProvider.get(),
        analyticsProvider.get(),
        preferencesProvider.get(),
        sessionChangedRelayProvider.get(),
        userProvider.get(),
        apiStatusRelayProvider.get(),
        profileInteractorProvider.get(),
        utilsProvider.get());
  }

  /**
   * Takes the same twelve providers in the same order and only wraps them, so no dependency is
   * created at this point.
   */
  public static SessionManagerFactory create(
      Provider<FirebaseTracker> authStoreProvider,
      Provider<FacebookTracker> tokenStoreProvider,
      Provider<FirebaseProvider> appStateProvider,
      Provider<FlurryProvider> loginProvider,
      Provider<KochavaTracker> settingsProvider,
      Provider<CustomerIoTracker> analyticsProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<UserUpdate>> sessionChangedRelayProvider,
      Provider<PermissionManager> userProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<ApiStatus>> apiStatusRelayProvider,
      Provider<GetUser> profileInteractorProvider,
      Provider<AppPreferences> utilsProvider) {
    return new SessionManagerFactory(
        authStoreProvider,
        tokenStoreProvider,
        appStateProvider,
        loginProvider,
        settingsProvider,
        analyticsProvider,
        preferencesProvider,
        sessionChangedRelayProvider,
        userProvider,
        apiStatusRelayProvider,
        profileInteractorProvider,
        utilsProvider);
  }
}
