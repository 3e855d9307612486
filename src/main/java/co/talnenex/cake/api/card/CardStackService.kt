package co.talnenex.cake.api.card

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The card stacks of the main API, one per placement.
 */
interface CardStackService {

    @GET("card/stack")
    fun getCardStack(@Query("placement") placement: String): Observable<CardStack>
}
