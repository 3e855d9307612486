/*
 * Exposes the user's charging-status request as an Observable of ChargingCoinsModel, composed with
 * ApiSchedulerTransformer before it reaches callers.
 */
package co.talnenex.cake.collectcoins.charging

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.charging.ChargingCoinsModel
import co.talnenex.cake.api.user.UserService
import io.reactivex.Observable
import javax.inject.Inject

class ChargingCoinsRepository @Inject constructor(private val userService: UserService) {
    fun getChargingCoins(): Observable<ChargingCoinsModel> = userService.getChargingStatus()
            .compose(ApiSchedulerTransformer())
}
