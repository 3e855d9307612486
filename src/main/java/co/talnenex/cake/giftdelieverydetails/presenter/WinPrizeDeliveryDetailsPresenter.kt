/*
 * Shows a won prize on the gift delivery details screen. It reuses the base delivery-details
 * presenter, passing it the shared dependencies, and replaces the purchase step with a prize
 * claim. Only the claim use case is kept as a field here. Callers load the screen through
 * loadPrize, which runs the base reward loading and then sets a caller-supplied description. Every
 * view call goes through the nullable target, so it does nothing when no view is attached.
 */
package co.talnenex.cake.giftdelieverydetails.presenter

import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.purchase.GiftPurchaseUseCase
import co.talnenex.cake.purchase.WinPrizeClaimUseCase
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.inappnotification.interactor.NotificationSaver
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.utils.AndroidUtils
import timber.log.Timber
import javax.inject.Inject

class WinPrizeDeliveryDetailsPresenter @Inject constructor(
    androidUtils: AndroidUtils,
    getUser: GetUser,
    updateProfile: UpdateProfile,
    purchaseReward: GiftPurchaseUseCase,
    storeNotification: NotificationSaver,
    private val redeemReward: WinPrizeClaimUseCase,
    analyticsTracker: AnalyticsTracker
) : GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>(
    purchaseReward,
    storeNotification,
    androidUtils,
    getUser,
    updateProfile,
    analyticsTracker
) {

    /**
     * Claims the prize instead of buying it. The request is registered with addSubscription and
     * wrapped by the loading transformer. On success it shows the success message and goes back;
     * errors are only logged.
     */
    override fun purchase() {
        addSubscription(
            redeemReward.requestWinPrize()
                .compose(applyLoadingTransformer())
                .subscribe(
                    { showMessageAndGoBack(R.string.redeem_reward_success) },
                    Timber::e
                )
        )
    }

    override fun bindReward(reward: Reward) {
        target?.setGiftImage(reward.thumbnail)
    }

    override fun showTitleHeader() {
        target?.setTitleHeaderText(R.string.prize_with_colon)
    }

    /**
     * The base loading runs first, and the description comes from the caller rather than from the
     * reward.
     */
    fun loadPrize(reward: Reward, prizeDescription: String) {
        super.loadReward(reward)
        target?.setGiftDescription(prizeDescription)
    }
}
