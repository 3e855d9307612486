/*
 * Wires a TaboolaCardPresenter into a TaboolaAdCardFragment. The provider is stored at
 * construction. injectMembers fetches one presenter per call and hands it to the static setter,
 * which assigns the fragment's presenter field.
 */
package co.talnenex.cake.cardstack.view.taboola;

import co.talnenex.cake.cardstack.presenter.taboola.TaboolaCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaboolaAdCardFragment_MembersInjector implements MembersInjector<TaboolaAdCardFragment> {
  private final Provider<TaboolaCardPresenter> presenterProvider;

  public TaboolaAdCardFragment_MembersInjector(Provider<TaboolaCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaboolaAdCardFragment> create(
      Provider<TaboolaCardPresenter> presenterProvider) {
    return new TaboolaAdCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaboolaAdCardFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the field can be set without an injector; the value, including null, is stored
   * without checks.
   */
  public static void injectPresenter(TaboolaAdCardFragment instance, TaboolaCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
