/*
 * Wraps the user service's coins-per-time request so the network call runs on the RxJava IO
 * scheduler.
 */
package co.talnenex.cake.chargingscreen.domain

import co.talnenex.cake.api.charging.ChargingCoinsModel
import co.talnenex.cake.api.user.UserService
import io.reactivex.Observable
import javax.inject.Inject

class CoinsPerTimeUseCase @Inject constructor(private val userService: UserService) {

    /**
     * Threading is set once here, so subscribers can touch views in their callbacks without
     * switching threads themselves.
     */
    fun fetchCoinsPerTime(): Observable<ChargingCoinsModel> =
        userService.getCoinsPerTime()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            // Results are delivered on the Android main thread
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
