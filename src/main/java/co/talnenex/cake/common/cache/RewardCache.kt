/*
 * Saves a Reward by handing it to the reward DAO's insert, without catching exceptions.
 */
package co.talnenex.cake.common.cache

import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.giftshop.model.Reward
import javax.inject.Inject

class RewardCache @Inject constructor(private val mDatabase: AppDatabase) {

    fun saveReward(item: Reward) {
        mDatabase.rewardDao().insert(item)
    }

}
