/*
 * Supplies a BaseActivity with five presenters: the activity-specific presenter P plus the
 * session, API-error, request-error and base-activity presenters. The constructor keeps one
 * Provider per field. injectMembers asks each Provider once and passes the result to the static
 * setter of the same field, which assigns it directly. P is bound to BasePresenter<T>, with T a
 * LifecycleOwner, so the presenter type and the activity's owner type must agree at compile time.
 */
package co.talnenex.cake.common;

import androidx.lifecycle.LifecycleOwner;

import co.talnenex.cake.session.ApiErrorPresenter;
import co.talnenex.cake.session.RequestErrorPresenter;
import co.talnenex.cake.session.UserSessionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<P extends BasePresenter<T>, T extends LifecycleOwner> implements MembersInjector<BaseActivity<P, T>> {
  private final Provider<P> presenterProvider;
  private final Provider<UserSessionPresenter> sessionPresenterProvider;
  private final Provider<ApiErrorPresenter> apiErrorPresenterProvider;
  /**
   * This Provider yields a RequestErrorPresenter and feeds the field connectionErrorPresenter.
   */
  private final Provider<RequestErrorPresenter> connectionErrorPresenterProvider;
  private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;

  public BaseActivity_MembersInjector(Provider<P> presenterProvider,
      Provider<UserSessionPresenter> sessionPresenterProvider,
      Provider<ApiErrorPresenter> apiErrorPresenterProvider,
      Provider<RequestErrorPresenter> connectionErrorPresenterProvider,
      Provider<BaseActivityPresenter> baseActivityPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.sessionPresenterProvider = sessionPresenterProvider;
    this.apiErrorPresenterProvider = apiErrorPresenterProvider;
    this.connectionErrorPresenterProvider = connectionErrorPresenterProvider;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<P, T> instance) {
    // The five assignments run in this order: presenter, session, API error, request error, base
    // activity. A Provider that builds its value on demand is therefore triggered in this
    // sequence.
    injectPresenter(instance, presenterProvider.get());
    injectSessionPresenter(instance, sessionPresenterProvider.get());
    injectApiErrorPresenter(instance, apiErrorPresenterProvider.get());
    injectConnectionErrorPresenter(instance, connectionErrorPresenterProvider.get());
    injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
  }

  /**
   * Each static setter works alone and can fill one field without touching the others.
   */
  public static <P extends BasePresenter<T>, T extends LifecycleOwner> void injectPresenter(
      BaseActivity<P, T> instance, P presenter) {
    instance.presenter = presenter;
  }

  public static <P extends BasePresenter<T>, T extends LifecycleOwner> void injectApiErrorPresenter(
      BaseActivity<P, T> instance, ApiErrorPresenter apiErrorPresenter) {
    instance.apiErrorPresenter = apiErrorPresenter;
  }

  public static <P extends BasePresenter<T>, T extends LifecycleOwner> void injectSessionPresenter(
      BaseActivity<P, T> instance, UserSessionPresenter sessionPresenter) {
    instance.sessionPresenter = sessionPresenter;
  }

  public static <P extends BasePresenter<T>, T extends LifecycleOwner> void injectConnectionErrorPresenter(
      BaseActivity<P, T> instance, RequestErrorPresenter connectionErrorPresenter) {
    instance.connectionErrorPresenter = connectionErrorPresenter;
  }

  public static <P extends BasePresenter<T>, T extends LifecycleOwner> void injectBaseActivityPresenter(
      BaseActivity<P, T> instance, BaseActivityPresenter baseActivityPresenter) {
    instance.baseActivityPresenter = baseActivityPresenter;
  }
}
