/*
 * Gson model of one daily bonus card; @SerializedName maps each JSON key to a differently named
 * Kotlin property.
 */
package co.talnenex.cake.dailyspecials.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson keeps the default
 * when a key is absent but stores null when the JSON value is an explicit null.
 */
data class ApiDailyBonus(
        @SerializedName("type") val cardType: String? = "bonus",
        @SerializedName("headerText") val bonusName: String? = "",
        @SerializedName("bodyText") val bonusDescription: String? = "",
        @SerializedName("rewardAmount") val rewardCoins: Int? = 100,
        @SerializedName("difficulty") val difficulty: Int? = 1,
        @SerializedName("buttonText") val buttonText: String? = "ENTER",
        @SerializedName("timeLeftSeconds") val expireTimeSec: Long? = 2143,
        @SerializedName("show_period") val hideTimer: Int? = 0,
        @SerializedName("state") val state: Int? = 1,
        @SerializedName("tag") val tag: String? = "quiz",
        @SerializedName("timerText") val timerText: String? = "Expires in ",
        @SerializedName("imageUrl") val imageUrl: String? ="https://images.example/bonus.jpg",
        @SerializedName("deeplinkDestination") val deeplinkDestination: String? = "",
        @SerializedName("bgColorStart") val startGradientColor: String? = "#ffff",
        @SerializedName("bgColorEnd") val endGradientColor: String? = "#1212"
)
