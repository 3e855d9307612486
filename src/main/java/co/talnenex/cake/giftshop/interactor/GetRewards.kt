/*
 * Fetches the gifts of one reward category, sorted ascending, and turns each API item into a
 * Reward. The request is subscribed on the IO scheduler, while the mapping and the delivery both
 * happen on the Android main thread.
 */
package co.talnenex.cake.giftshop.interactor

import androidx.annotation.Keep
import co.talnenex.cake.api.giftshop.ApiReward
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.giftshop.model.RewardCategory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Keep
class GetRewards @Inject constructor(
    private val giftshopService: GiftShopService
) {

    fun execute(category: RewardCategory): Observable<List<Reward>> {
        // The category's numeric id is sent as a string. An empty list from the service maps to an
        // empty list.
        return giftshopService.getGifts(category.id.toString(), ORDER_ASC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(RewardListMapper)
    }

    /**
     * This stateless singleton is reused on every call and keeps the item order of the response.
     */
    private object RewardListMapper : Function<List<ApiReward>, List<Reward>> {
        override fun apply(apiList: List<ApiReward>): List<Reward> {
            return apiList.map { Reward.fromApi(it) }
        }
    }

    companion object {
        const val ORDER_ASC = "ASC"
    }
}
