/*
 * Wraps DailyBonusApi for three calls: fetching every bonus, fetching one bonus by card type, and
 * collecting one bonus by tag. Both reads are Observables composed with ApiSchedulerTransformer.
 * The collect call is a Completable composed with SchedulerTransformer instead.
 */
package co.talnenex.cake.dailyspecials.repository

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.DailyBonusApi
import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class DailyBonusRepository @Inject constructor(
        private val dailyBonusService: DailyBonusApi
) {
    fun getDailyBonuses(): Observable<List<ApiDailyBonus>> =
            dailyBonusService.getBonuses().compose(ApiSchedulerTransformer())

    fun getBonus(cardType: String): Observable<ApiDailyBonus> =
            dailyBonusService.getBonus(cardType).compose(ApiSchedulerTransformer())

    /**
     * The Completable carries no result body, only completion or an error.
     */
    fun collectBonus(tag: String): Completable =
            dailyBonusService.collectBonus(tag).compose(SchedulerTransformer())
}
