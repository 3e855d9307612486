package co.talnenex.cake.api.welcome

import co.talnenex.cake.welcome.model.WelcomeCardStack
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The in-home onboarding cards (the "app flow" welcome stack).
 */
interface WelcomeApi {

    @GET("welcome/cards")
    fun getCards(): Observable<WelcomeCardStack>
}
