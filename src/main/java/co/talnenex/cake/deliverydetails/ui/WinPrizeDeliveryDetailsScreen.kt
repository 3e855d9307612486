/*
 * Reuses the gift delivery form for a prize won in play: the reward shown comes from the prize
 * model, the prize presenter is bound, and loading also passes the prize description. Construction
 * throws NullPointerException when the model has no reward.
 */
package co.talnenex.cake.deliverydetails.ui

import android.content.Context
import android.util.AttributeSet
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.giftdelieverydetails.presenter.WinPrizeDeliveryDetailsPresenter
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.playtime.model.WinPrizeModel

class WinPrizeDeliveryDetailsScreen(
    context: Context,
    attrs: AttributeSet? = null,
    val winPrizeModel: WinPrizeModel
) : GiftDeliveryDetailsScreen<WinPrizeDeliveryDetailsPresenter, GiftDeliveryDetailsView>(
    context, attrs, Reward.fromApi(winPrizeModel.reward!!)) {

    override fun inject() {
        if (!isInEditMode) ChargerPay.getAppComponent().inject(this)
    }

    override fun loadDetails() = presenter.loadPrize(
        reward,
        winPrizeModel.prizeDescription?: ""
    )

    /**
     * Gives this screen a tag distinct from the parent's.
     */
    override fun getTag(): String = "WinDeliveryDetailsView"
}
