/*
 * Loads one gift by id from the service, maps it to a Reward, writes it to the reward cache and
 * emits it on the main thread. The cache is only written here, never read, so every getReward call
 * goes to the network.
 */
package co.talnenex.cake.giftshop.interactor

import android.util.Log
import co.talnenex.cake.api.giftshop.ApiReward
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.common.cache.RewardCache
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.giftshop.model.Reward
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import javax.inject.Inject

class RewardInteractor @Inject constructor(
        private val giftshopService: GiftShopService,
        private val rewardRepository: RewardCache
) {
    fun getReward(id: Int): Observable<Reward> {
        return getFromRemote(id)
                .observeOn(AndroidSchedulers.mainThread())

    }

    private fun getFromRemote(id: Int): Observable<Reward> {
        return giftshopService.getGift(id)
                .map(RewardMapper)
                .compose(ApiSchedulerTransformer())
                .doOnNext {
                    Log.d("REWARD", it.toString())
                    timber.log.Timber.d("GetReward Saving reward from API")
                    rewardRepository.saveReward(it)
                }
    }

    private object RewardMapper : Function<ApiReward, Reward> {
        override fun apply(apiReward: ApiReward): Reward {
            return Reward.fromApi(apiReward)
        }
    }
}
