/*
 * Fills two fields of a WebViewCardFragment: the generic presenter P and an AppProviderPresenter.
 * Both Providers are captured at construction. injectMembers then pulls one value from each and
 * routes it through the matching static setter, which assigns the field directly. Either static
 * setter can also be called on its own to fill a single field.
 */
package co.talnenex.cake.cardstack.view.webCard;

import co.talnenex.cake.cardstack.presenter.webPage.WebViewCardPresenter;
import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget;
import co.talnenex.cake.providers.presenter.AppProviderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewCardFragment_MembersInjector<P extends WebViewCardPresenter<T>, T extends WebViewCardTarget> implements MembersInjector<WebViewCardFragment<P, T>> {
  private final Provider<P> presenterProvider;

  private final Provider<AppProviderPresenter> appPresenterProvider;

  public WebViewCardFragment_MembersInjector(Provider<P> presenterProvider,
      Provider<AppProviderPresenter> appPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.appPresenterProvider = appPresenterProvider;
  }

  /**
   * No argument carries T, so callers fix it through the target type of the assignment or through
   * explicit type arguments.
   */
  public static <P extends WebViewCardPresenter<T>, T extends WebViewCardTarget> MembersInjector<WebViewCardFragment<P, T>> create(
      Provider<P> presenterProvider, Provider<AppProviderPresenter> appPresenterProvider) {
    return new WebViewCardFragment_MembersInjector<P, T>(presenterProvider, appPresenterProvider);
  }

  @Override
  public void injectMembers(WebViewCardFragment<P, T> instance) {
    // The presenter is set before the AppProviderPresenter, and each Provider's get() runs once
    // per call in this order.
    injectPresenter(instance, presenterProvider.get());
    injectAppPresenter(instance, appPresenterProvider.get());
  }

  public static <P extends WebViewCardPresenter<T>, T extends WebViewCardTarget> void injectPresenter(
      WebViewCardFragment<P, T> instance, P presenter) {
    instance.presenter = presenter;
  }

  public static <P extends WebViewCardPresenter<T>, T extends WebViewCardTarget> void injectAppPresenter(
      WebViewCardFragment<P, T> instance, AppProviderPresenter appPresenter) {
    instance.appPresenter = appPresenter;
  }
}
