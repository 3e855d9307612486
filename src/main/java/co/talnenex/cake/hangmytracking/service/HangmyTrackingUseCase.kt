/*
 * Exposes the user service's tracking request as an Observable of the model, with
 * ApiSchedulerTransformer applied before callers subscribe.
 */
package co.talnenex.cake.hangmytracking.service

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.hangmytracking.model.HangymytrackingModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Built by injection with the UserService it delegates to.
 */
class HangmyTrackingUseCase @Inject constructor(
    private val userService: UserService
) {

    // API Calls

    fun fetchHangmyTracking(): Observable<HangymytrackingModel> =
        userService.getHangmyTracking()
            .compose(ApiSchedulerTransformer<HangymytrackingModel>())
}
