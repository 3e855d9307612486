/*
 * Builds ShareAndEarnCardPresenter instances for Dagger by pulling one value from each of four
 * providers and passing them, in a fixed order, to the presenter's constructor. The providers are
 * captured once, through create() or the constructor, and never replaced, so the factory holds no
 * other state. Each get() asks every provider again, so whether two presenters share an
 * IntentHelper, AppConfig, tracker or invite-link interactor depends on how those providers are
 * bound. newShareAndEarnCardPresenter skips the providers for callers that already hold the four
 * objects.
 */
package co.talnenex.cake.cardstack.presenter.shareandearn;

import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink;
import co.talnenex.cake.utils.IntentHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareAndEarnCardPresenter_Factory
    implements Factory<ShareAndEarnCardPresenter> {
  private final Provider<IntentHelper> intentHelperProvider;

  private final Provider<AppConfig> getConfigProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<GetReferralInviteLink> getReferralInviteLinkProvider;

  public ShareAndEarnCardPresenter_Factory(
      Provider<IntentHelper> intentHelperProvider,
      Provider<AppConfig> getConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GetReferralInviteLink> getReferralInviteLinkProvider) {
    this.intentHelperProvider = intentHelperProvider;
    this.getConfigProvider = getConfigProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.getReferralInviteLinkProvider = getReferralInviteLinkProvider;
  }

  @Override
  public ShareAndEarnCardPresenter get() {
    // Argument order must match the presenter constructor: intent helper, config, tracker, then
    // invite-link interactor.
    return new ShareAndEarnCardPresenter(
        intentHelperProvider.get(),
        getConfigProvider.get(),
        analyticsTrackerProvider.get(),
        getReferralInviteLinkProvider.get());
  }

  /**
   * Only stores the providers and calls get() on none of them, so nothing is resolved until the
   * factory's own get() runs.
   */
  public static ShareAndEarnCardPresenter_Factory create(
      Provider<IntentHelper> intentHelperProvider,
      Provider<AppConfig> getConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GetReferralInviteLink> getReferralInviteLinkProvider) {
    return new ShareAndEarnCardPresenter_Factory(
        intentHelperProvider,
        getConfigProvider,
        analyticsTrackerProvider,
        getReferralInviteLinkProvider);
  }

  /** Proxies {@link ShareAndEarnCardPresenter#ShareAndEarnCardPresenter(IntentHelper, AppConfig, AnalyticsTracker, GetReferralInviteLink)}. */
  public static ShareAndEarnCardPresenter newShareAndEarnCardPresenter(
      IntentHelper intentHelper,
      AppConfig getConfig,
      AnalyticsTracker analyticsTracker,
      GetReferralInviteLink getReferralInviteLink) {
    return new ShareAndEarnCardPresenter(
        intentHelper, getConfig, analyticsTracker, getReferralInviteLink);
  }
}
