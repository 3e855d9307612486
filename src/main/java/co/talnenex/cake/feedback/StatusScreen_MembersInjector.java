/*
 * Sets the presenter field of a FeedbackDialog through the static method, since the overridden
 * injectMembers assigns nothing.
 */
package co.talnenex.cake.feedback;

import co.talnenex.cake.feedback.presenter.FeedbackPresenter;

import dagger.MembersInjector;

public final class StatusScreen_MembersInjector implements MembersInjector<FeedbackDialog> {
  @Override
  public void injectMembers(FeedbackDialog instance) {}

  public static void injectRemoteConfig(FeedbackDialog instance, FeedbackPresenter remoteConfig) {
    instance.presenter = remoteConfig;
  }
}
