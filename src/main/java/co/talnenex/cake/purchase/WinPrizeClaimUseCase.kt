/*
 * Requests delivery of a won prize through the delivery API with the shared API transformer; no
 * arguments, result Unit.
 */
package co.talnenex.cake.purchase

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.delivery.DeliveryApi
import io.reactivex.Observable
import javax.inject.Inject

class WinPrizeClaimUseCase @Inject constructor(
    private val winPrizeService: DeliveryApi
) {
    fun requestWinPrize(): Observable<Unit> =
        winPrizeService.requestDelivery()
            .compose(ApiSchedulerTransformer())
}
