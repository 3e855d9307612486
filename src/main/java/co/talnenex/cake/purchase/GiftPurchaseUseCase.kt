/*
 * Buys a gift through the gift shop service and maps the response to a Purchase, publishing on the
 * shared points relay each time a response arrives.
 */
package co.talnenex.cake.purchase

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.giftshop.model.Purchase
import co.talnenex.cake.pointsbar.model.PointsUpdate
import io.reactivex.Observable
import javax.inject.Inject

class GiftPurchaseUseCase @Inject constructor(
    private val giftShopService: GiftShopService,
    private val pointsUpdatedRelay: PublishRelay<PointsUpdate>
) {
    fun purchaseGift(id: Int): Observable<Purchase> =
        giftShopService.buyGift(id)
            .compose(ApiSchedulerTransformer())
            .doOnNext { pointsUpdatedRelay.accept(
                PointsUpdate(0)
            ) }
            .map { Purchase.fromApi(it) }
}
