/*
 * Loads the current user's purchases, using the user id stored in the preferences manager, and
 * converts each API purchase into a Purchase. Unlike GetRewards, the mapping runs on the IO thread
 * before results move to the main thread.
 */
package co.talnenex.cake.giftshop.interactor

import co.talnenex.cake.api.giftshop.ApiPurchase
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.giftshop.model.Purchase
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PurchaseInteractor @Inject constructor(
        private val giftshopService: GiftShopService,
        private val preferencesManager: PreferencesManager
) {
    fun getPurchases(): Observable<List<Purchase>> {
        // The user id is read once, when getPurchases is called, rather than at subscription time.
        return giftshopService.getUserPurchases(preferencesManager.userId)
                .subscribeOn(Schedulers.io())
                .map(PurchaseMapper)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private object PurchaseMapper : Function<List<ApiPurchase>, List<Purchase>> {
        override fun apply(purchases: List<ApiPurchase>): List<Purchase> {
            return purchases.map { Purchase.fromApi(it) }.toList()
        }
    }

}
