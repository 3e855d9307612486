package co.talnenex.cake.bonuses.domain

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.bonus.model.BonusResponse
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the bonuses waiting for the user; the server hands each out once.
 */
class GetBonusUseCase @Inject constructor(private val userService: UserService) {

    fun execute(): Observable<BonusResponse> = userService.getBonuses().compose(ApiSchedulerTransformer())
}
