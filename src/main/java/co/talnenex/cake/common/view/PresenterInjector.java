/*
 * Sets the presenter field of a BaseMvpView. injectMembers asks the stored Provider for one
 * presenter and passes it to the static injectPresenter, which assigns it. P must be a
 * BasePresenter typed on the same LifecycleOwner V as the view.
 */
package co.talnenex.cake.common.view;

import androidx.lifecycle.LifecycleOwner;

import co.talnenex.cake.common.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterInjector<P extends BasePresenter<V>, V extends LifecycleOwner>
        implements MembersInjector<BaseMvpView<P, V>> {
  private final Provider<P> presenterProvider;

  public PresenterInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends BasePresenter<V>, V extends LifecycleOwner> MembersInjector<BaseMvpView<P, V>> create(
      Provider<P> presenterProvider) {
    return new PresenterInjector<P, V>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpView<P, V> instance) {
    // The Provider's get() runs once per injection call.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends BasePresenter<V>, V extends LifecycleOwner> void injectPresenter(
      BaseMvpView<P, V> instance, P presenter) {
    instance.presenter = presenter;
  }
}
