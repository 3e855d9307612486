/*
 * Holds a user record exchanged with the API, with Gson mapping each snake_case JSON key to a
 * Kotlin property through @SerializedName. Only email is required. Every other property is
 * nullable and has a default, so Kotlin code can build a partial user, such as one carrying just
 * an email and password.
 */
package co.talnenex.cake.api.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiUser(
    val uuid:String? = null,
    @SerializedName("auth_token")
    val authToken:String? = null,
    val image:String? = null,
    val thumbnail:String? = null,
    val email:String,
    val password:String? = null,
    @SerializedName("first_name")
    val firstName:String? = null,
    @SerializedName("last_opened")
    val lastOpened: String? = null,
    @SerializedName("last_name")
    val lastName:String? = null,
    @SerializedName("user_age")
    val userAge:Int? = null,
    @SerializedName("address")
    val address:String? = null,
    @SerializedName("phone_number")
    val phone:String? = null,
    @SerializedName("referred_by_code")
    val referredByCode: String? = null,
    @SerializedName("referral_code")
    val referralCode: String? = null,
    @SerializedName("verify_phone")
    val verifyPhone: Boolean? = false,
    @SerializedName("verify_email")
    val verifyEmail: Boolean? = false,
    @SerializedName("unbord_was_show")
    val sense360Watched: Boolean? = false,
    @SerializedName("unbord_active")
    val sense360Active: Boolean? = false,
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("can_watch")
    val canWatch: Int? = 0,
    @SerializedName("lock_screen")
    val lockScreen: Boolean? = false,
    @SerializedName("charging_screen")
    val chargingScreen: Boolean? = false,
    @SerializedName("wifi_only")
    val wifiOnly: Boolean? = false,
    @SerializedName("night_mode")
    val nightMode: Boolean? = false,
    @SerializedName("is_reg")
    val isReg: Boolean? = true,
    @SerializedName("is_current")
    val isCurrent: Boolean? = false,
    @SerializedName("current_reward_state")
    val rewardState: Int? = 0
)
