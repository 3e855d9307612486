/*
 * Returns the gift categories straight from the service without mapping them, leaving threading to
 * ApiSchedulerTransformer.
 */
package co.talnenex.cake.giftshop.interactor

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.giftshop.model.RewardCategory
import io.reactivex.Observable
import javax.inject.Inject

class RewardCategoryInteractor @Inject constructor(
    private val giftshopService: GiftShopService
) {

    fun getRewardCategories(): Observable<List<RewardCategory>> {
        return giftshopService.getGiftCategories()
                .compose(ApiSchedulerTransformer())
    }
}
