/*
 * Loads the welcome card stack from WelcomeApi, with ApiSchedulerTransformer applied; each call to
 * getCardStack returns a new request.
 */
package co.talnenex.cake.welcome.usecase

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.welcome.WelcomeApi
import co.talnenex.cake.welcome.model.WelcomeCardStack
import io.reactivex.Observable

class WelcomeCardStackUseCase(private val cardStackService: WelcomeApi) {

    fun getCardStack(): Observable<WelcomeCardStack> =
        cardStackService
            .getCards()
            .compose(
                ApiSchedulerTransformer<WelcomeCardStack>()
            )
}
