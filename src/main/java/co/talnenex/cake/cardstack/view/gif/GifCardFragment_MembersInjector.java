/*
 * Puts a GifCardFragment's presenter in place for Dagger's MembersInjector contract. create wraps
 * a javax.inject Provider, and each injectMembers call takes one presenter from it and passes it
 * to the static setter.
 */
package co.talnenex.cake.cardstack.view.gif;

import co.talnenex.cake.cardstack.presenter.gif.GifCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GifCardFragment_MembersInjector implements MembersInjector<GifCardFragment> {
  private final Provider<GifCardPresenter> presenterProvider;

  public GifCardFragment_MembersInjector(Provider<GifCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GifCardFragment> create(
      Provider<GifCardPresenter> presenterProvider) {
    return new GifCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GifCardFragment instance) {
    // get is called on every injection, so whether two fragments share one presenter depends on
    // how the provider's binding is scoped, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GifCardFragment instance, GifCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
