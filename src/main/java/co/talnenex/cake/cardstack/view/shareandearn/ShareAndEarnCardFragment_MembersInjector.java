/*
 * Sets the presenter of a ShareAndEarnCardFragment from a single provider. The constructor and
 * create store that provider. Each injectMembers call gets a ShareAndEarnCardPresenter and assigns
 * it through the static injectPresenter.
 */
package co.talnenex.cake.cardstack.view.shareandearn;

import co.talnenex.cake.cardstack.presenter.shareandearn.ShareAndEarnCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareAndEarnCardFragment_MembersInjector
    implements MembersInjector<ShareAndEarnCardFragment> {
  private final Provider<ShareAndEarnCardPresenter> presenterProvider;

  public ShareAndEarnCardFragment_MembersInjector(
      Provider<ShareAndEarnCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShareAndEarnCardFragment> create(
      Provider<ShareAndEarnCardPresenter> presenterProvider) {
    return new ShareAndEarnCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShareAndEarnCardFragment instance) {
    // get runs on every injection, so repeated injection of one fragment overwrites its presenter
    // with whatever the provider returns next.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ShareAndEarnCardFragment instance, ShareAndEarnCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
