/*
 * Carries one record read from JSON. Each @SerializedName maps a snake_case key onto a property,
 * and tracking_link lands in trackingUrl. Every field is a nullable String that defaults to null,
 * so an absent key leaves null and numeric-looking values such as payout_cents stay text.
 */
package co.talnenex.cake.hangmytracking.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HangymytrackingModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("conditions") val conditions: String? = null,
    @SerializedName("preview_URL") val previewURL: String? = null,
    @SerializedName("daily_cap") val dailyCap: String? = null,
    @SerializedName("installed") val installed: String? = null,
    @SerializedName("daily_convs") val dailyConvs: String? = null,
    @SerializedName("payout_cents") val payoutCents: String? = null,
    @SerializedName("pay_type") val payType: String? = null,
    @SerializedName("pay_curr") val payCurr: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("tracking_link") val trackingUrl: String? = null,
    @SerializedName("adtags_test_callback") val adtagsTestCallback: String? = null
)
