/*
 * Fetches the daily bonus notification count from DailyBonusApi and applies
 * ApiSchedulerTransformer to the resulting Observable of ApiDailyBonusCount.
 */
package co.talnenex.cake.navigationbarview

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.DailyBonusApi
import co.talnenex.cake.dailyspecials.model.ApiDailyBonusCount
import io.reactivex.Observable
import javax.inject.Inject

class DailyBonusInteractor @Inject constructor(private val dailyBonusService: DailyBonusApi) {

    fun observeDailyBonusCount(): Observable<ApiDailyBonusCount> =
        dailyBonusService.getNotificationCount().compose(ApiSchedulerTransformer())
}
