/*
 * Gson-mapped model of one bonus card, holding its type, display texts and coin count; every field
 * is nullable, and a Kotlin-side construction without a type gets the seven-day streak constant.
 */
package co.talnenex.cake.bonus.model

import com.google.gson.annotations.SerializedName

data class Bonus(
    @SerializedName("type") val type: String? = SEVEN_DAYS_STREAK_BONUS,
    @SerializedName("title") val title: String?,
    @SerializedName("first_message") val firstMessage: String?,
    @SerializedName("second_message") val secondMessage: String?,
    @SerializedName("post_scriptum_message") val postScriptumMessage: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("coins") val coins: Int?
)
