package co.talnenex.cake.api.card

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The cards of one placement in the order the server gives them.
 */
@Keep
data class CardStack(
    @SerializedName("card") val cards: List<Card> = emptyList()
)
