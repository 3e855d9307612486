package co.talnenex.cake.purchase

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.delivery.DeliveryApi
import io.reactivex.Observable as q
import javax.inject.Inject

class WinPrizeClaimUseCase @Inject constructor(
    private val winPrizeService: DeliveryApi
) {
    /**
     * Requests delivery of the won prize through the shared API scheduler transformer.
     */
    fun requestWinPrize(): q<Unit> =
        winPrizeService.requestDelivery()
            .compose(ApiSchedulerTransformer())
}
