package co.talnenex.cake.common.view;

import androidx.lifecycle.LifecycleOwner;

import co.talnenex.cake.common.BasePresenter;

import dagger.MembersInjector;

/**
 * Sets presenter on a BaseMvpView. P must present to the same LifecycleOwner type V.
 */
public final class PresenterInjector<P extends BasePresenter<V>, V extends LifecycleOwner>
        implements MembersInjector<BaseMvpView<P, V>> {

  public static <P extends BasePresenter<V>, V extends LifecycleOwner> void injectPresenter(
      BaseMvpView<P, V> instance, P presenter) {
    instance.presenter = presenter;
  }
}
