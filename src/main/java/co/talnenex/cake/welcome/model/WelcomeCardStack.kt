/*
 * Gson-mapped holder for the cards under the "card" key plus house-ad and preload settings. The
 * defaults apply when Kotlin callers omit those arguments.
 */
package co.talnenex.cake.welcome.model

import com.google.gson.annotations.SerializedName

data class WelcomeCardStack (
    @SerializedName("card")
    val cardsList: MutableList<WelcomeCard>,
    @SerializedName("houseAdShowBanner")
    val houseAdShowBanner: Boolean = true,
    @SerializedName("houseAdDurationSeconds")
    val houseAdDurationSeconds: Long = 60,
    @SerializedName("preloadingCardsBufferSize")
    val preloadingCardsBufferSize: Int = 2
) {
    /**
     * The count is read live from the mutable list.
     */
    fun getCardCount(): Int = cardsList.size
}
