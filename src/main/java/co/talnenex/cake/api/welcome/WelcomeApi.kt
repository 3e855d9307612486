package co.talnenex.cake.api.welcome

import co.talnenex.cake.welcome.model.WelcomeCardStack
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The in-home onboarding cards (the "app flow" welcome stack).
 */
interface WelcomeApi {

    @GET("welcome/cards")
    fun getCards(): Observable<WelcomeCardStack>

    @POST("welcome/cards/{type}/{action}")
    fun executeCardAction(@Path("type") type: String, @Path("action") action: WelcomeCardActions): Observable<Any>
}
