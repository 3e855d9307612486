/*
 * A navigation contract for hosts of in-app screens, extending Finishable. Most show methods have
 * empty default bodies, so an implementer overrides only the screens it supports. clearBackStack,
 * getCurrentScreen and goToPreviousScreen have no default and must be implemented.
 * getCurrentScreenType is derived from getCurrentScreen through viewType and is null whenever no
 * screen is current.
 */
package co.talnenex.cake.common.view.dialog

import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.Finishable
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.viewtype.ScreenType
import co.talnenex.cake.viewtype.viewType

interface BaseView: Finishable{

    fun showCollectScreen(currencyReward: Int) {}

    fun clearBackStack()

    fun showDeliveryDetailScreen(reward: Reward) {}

    fun showRateUs() {}

    fun showGiftShopScreen() {}


    fun showRewardVideoScreen() {}

    fun showInstantScreen() {}

    /**
     * An overload of showInstantScreen that also carries a deeplink string; both default to doing
     * nothing.
     */
    fun showInstantScreen(deeplink:String) {}

    fun showWatchScreen() {}

    fun showWinPrizeScreen() {}

    fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) {}

    fun showCoinsHistoryScreen() {}

    fun showDailySpecials() {}

    fun showUseButtonPartnersScreen() {}

    fun showWebPage(url: String) {}

    /**
     * A null result here also makes getCurrentScreenType null.
     */
    fun getCurrentScreen(): Screen?

    fun getCurrentScreenType(): ScreenType?  = getCurrentScreen()?.viewType()

    fun showGiftShopDetailScreen(giftId:Int) {}

    fun showProfileEditScreen() {}

    fun showProfileScreen() {}

    fun goToPreviousScreen(): Boolean
}
