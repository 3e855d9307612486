/*
 * Binds the shared invite-friends presenter logic to InviteView for injection and adds no
 * behaviour of its own.
 */
package co.talnenex.cake.invitefriends.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.invite.InviteView
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink
import co.talnenex.cake.utils.IntentHelper
import javax.inject.Inject
import javax.inject.Named

class InviteFriendsPresenter @Inject constructor(
        intentHelper: IntentHelper,
        getConfig: AppConfig,
        @Named("invite_friends_screen_tracker") analyticsTracker: AnalyticsTracker,
        getReferralInviteLink: GetReferralInviteLink
) : BaseInviteFriendsPresenter<InviteView>(intentHelper, getConfig, analyticsTracker, getReferralInviteLink)
