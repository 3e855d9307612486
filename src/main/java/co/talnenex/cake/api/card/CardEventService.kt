/*
 * A Retrofit endpoint that posts one card event for a user. The request body is a CardEventBody of
 * card type, placement and event name, and the click factory sets the event name to "click".
 */
package co.talnenex.cake.api.card

import androidx.annotation.Keep
import co.talnenex.cake.cardstack.CardStackPlacement
import io.reactivex.Completable
import java.io.Serializable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CardEventService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL.
     */
    @POST("/card/{user_id}/logs")
    fun trackCardEvent(
        @Path("user_id") userId: String,
        @Body cardEventBody: CardEventBody
    ): Completable

    @Keep
    data class CardEventBody(val cardType: String, val placement: CardStackPlacement, val event: String) : Serializable {
        companion object {
            fun click(cardType: String, placement: CardStackPlacement) = CardEventBody(cardType, placement, "click")
        }
    }
}
