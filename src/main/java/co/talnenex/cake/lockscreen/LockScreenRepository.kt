/*
 * Wraps the lock-screen bonus API. Fetching bonuses goes through the API scheduler transformer.
 * The offer and unlock actions both pass through one private sender, which posts a fixed action
 * string with the plain scheduler transformer instead. The class is open, so it can be subclassed.
 */
package co.talnenex.cake.lockscreen

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.lockscreen.ApiLockScreenBonuses
import co.talnenex.cake.api.lockscreen.LockScreenBonusApi
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

open class LockScreenRepository @Inject constructor(private val lockScreenService: LockScreenBonusApi) {

    // posts the action with the schedulers applied
    private fun sendAction(action: String): Completable {
        return lockScreenService.postBonusAction(action)
            .compose(SchedulerTransformer())
    }

    /**
     * This uses the API transformer, unlike the actions, which use the plain SchedulerTransformer.
     */
    fun getBonuses(): Observable<ApiLockScreenBonuses> {
        return lockScreenService.getBonus()
            .compose(ApiSchedulerTransformer())
    }

    fun sendOfferAction(): Completable {
        return sendAction(offerAction)
    }

    fun sendUnlockAction(): Completable {
        return sendAction(unlockAction)
    }

    companion object {

        /**
         * These are the strings posted as the action: sendOfferAction sends "offer" and
         * sendUnlockAction sends "unlock".
         */
        private const val offerAction = "offer"
        private const val unlockAction = "unlock"
    }
}
