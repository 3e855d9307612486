package co.talnenex.cake.cardstack.presenter.shareandearn

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.card.ShareAndEarnCard
import co.talnenex.cake.cardstack.target.shareandearn.ShareAndEarnCardTarget
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.invitefriends.presenter.BaseInviteFriendsPresenter
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink
import co.talnenex.cake.utils.IntentHelper
import javax.inject.Inject
import javax.inject.Named

/**
 * The share-and-earn card: the invite-friends sharing, under the card's own title and text.
 */
class ShareAndEarnCardPresenter @Inject constructor(
    intentHelper: IntentHelper,
    getConfig: AppConfig,
    @Named("share_and_earn_card_tracker") analyticsTracker: AnalyticsTracker,
    getReferralInviteLink: GetReferralInviteLink
) : BaseInviteFriendsPresenter<ShareAndEarnCardTarget>(intentHelper, getConfig, analyticsTracker, getReferralInviteLink) {

    fun onViewCreated(card: ShareAndEarnCard) {
        target?.setBigTitle(card.info.bigTitle)
        target?.setBodyDescription(card.info.body)
    }
}
