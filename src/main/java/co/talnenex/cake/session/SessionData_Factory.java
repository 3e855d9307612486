/*
 * Produces HttpSession objects from three providers: an ApiStatus PublishRelay, a LogoutInteractor
 * and a preferences manager. The constructor and create only record the providers. get resolves
 * them in constructor order and builds a new HttpSession on every call.
 */
package co.talnenex.cake.session;

import co.talnenex.cake.api.ApiStatus;
import co.talnenex.cake.profile.interactor.LogoutInteractor;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import com.jakewharton.rxrelay2.PublishRelay;

import javax.inject.Provider;

public final class SessionData_Factory implements Factory<HttpSession> {
  private final Provider<PublishRelay<ApiStatus>> apiStatusProvider;

  private final Provider<LogoutInteractor> profileInteractorProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public SessionData_Factory(
      Provider<PublishRelay<ApiStatus>> apiStatusProvider,
      Provider<LogoutInteractor> profileInteractorProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiStatusProvider = apiStatusProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * The relay is fetched on every call. Sessions share one subject only if that provider
   * always returns the same instance.
   */
  @Override
  public HttpSession get() {
    return new HttpSession(
        apiStatusProvider.get(), profileInteractorProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the same three providers without calling
   * them, so no relay, interactor or preferences object is created before get.
   */
  public static SessionData_Factory create(
      Provider<PublishRelay<ApiStatus>> apiStatusProvider,
      Provider<LogoutInteractor> profileInteractorProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new SessionData_Factory(
        apiStatusProvider, profileInteractorProvider, preferencesManagerProvider);
  }
}
