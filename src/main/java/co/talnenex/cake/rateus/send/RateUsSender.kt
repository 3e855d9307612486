/*
 * Wraps RateUsApi.updateRateStatus so that callers get a Completable for sending an ApiRateUs,
 * with SchedulerTransformer already composed onto it.
 */
package co.talnenex.cake.rateus.send

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.rateus.ApiRateUs
import co.talnenex.cake.api.rateus.RateUsApi

import io.reactivex.Completable

import javax.inject.Inject

class RateUsSender @Inject constructor(private val rateUsService: RateUsApi) {
    fun sendRateUs(apiRateUs: ApiRateUs): Completable =
            rateUsService.updateRateStatus(apiRateUs)
                    .compose(SchedulerTransformer())
}
