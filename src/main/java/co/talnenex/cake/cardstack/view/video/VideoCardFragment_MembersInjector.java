/*
 * Gives a VideoCardFragment its presenter. injectMembers pulls one presenter from the stored
 * Provider and hands it to the static injectPresenter, which writes the fragment's presenter field
 * directly.
 */
package co.talnenex.cake.cardstack.view.video;

import co.talnenex.cake.cardstack.presenter.video.VideoCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCardFragment_MembersInjector<P extends VideoCardPresenter> implements MembersInjector<VideoCardFragment<P>> {
  private final Provider<P> presenterProvider;

  public VideoCardFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends VideoCardPresenter> MembersInjector<VideoCardFragment<P>> create(
      Provider<P> presenterProvider) {
    return new VideoCardFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(VideoCardFragment<P> instance) {
    // get() runs once per injection, so the fragment receives whatever instance the Provider
    // yields at that moment. Running injectMembers again overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends VideoCardPresenter> void injectPresenter(
      VideoCardFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
