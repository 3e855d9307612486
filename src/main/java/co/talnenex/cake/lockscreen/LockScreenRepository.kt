package co.talnenex.cake.lockscreen

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.lockscreen.ApiLockScreenBonuses
import co.talnenex.cake.api.lockscreen.LockScreenBonusApi
import io.reactivex.Completable as b
import io.reactivex.Observable as q
import javax.inject.Inject

open class LockScreenRepository @Inject constructor(private val lockScreenService: LockScreenBonusApi) {

    // posts the action with the schedulers applied
    private fun sendAction(action: String): b {
        return lockScreenService.postBonusAction(action)
            .compose(SchedulerTransformer())
    }

    /**
     * Only the bonus fetch uses ApiSchedulerTransformer; actions use SchedulerTransformer instead.
     */
    fun getBonuses(): q<ApiLockScreenBonuses> {
        return lockScreenService.getBonus()
            .compose(ApiSchedulerTransformer())
    }

    fun sendOfferAction(): b {
        return sendAction(offerAction)
    }

    fun sendUnlockAction(): b {
        return sendAction(unlockAction)
    }

    companion object {

        /**
         * Sent verbatim to postBonusAction; both public send methods go through sendAction.
         */
        private const val offerAction = "offer"
        private const val unlockAction = "unlock"
    }
}
