/*
 * Describes one card as read from JSON by Gson, with a default for every field, so a plain Card()
 * is a 60-second "house" card with no reward. The isX methods classify the card by its exact type
 * string, and fallback derives a replacement card from the fallback fields. A card is written out
 * in two ways: as Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order, and as Serializable, which AppCard and AppOfferWallCard use. destroy only sets a
 * flag that isDestroyed reads.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class Card(
    @SerializedName("type") final override val type: String = "house",
    @SerializedName("fallbackCardType") val fallbackCardType: String? = null,
    @SerializedName("fallbackCardTypeDuration") val fallbackCardTypeDuration: Long? = null,
    @SerializedName("durationSeconds") override val durationSeconds: Long = 60,
    @SerializedName("rewardCoins") override val rewardCoins: Int = 0,
    @SerializedName("swappable") override val swappable: Boolean = false,
    @SerializedName("swipeBackward") override val swipeBackward: Boolean = false,
    @SerializedName("showBanner") override val showBanner: Boolean = false,
    @SerializedName("timeoutSeconds") override val timeoutSeconds: Int = DEFAULT_CARD_TIMEOUT_SECONDS,
    @SerializedName("fallbackCardTimeoutSeconds") val fallbackCardTimeoutSeconds: Int = DEFAULT_CARD_TIMEOUT_SECONDS,
    @SerializedName("info") val info: CardInfo = CardInfo()
) : CardInterface, Serializable, Parcelable {

    companion object {
        /**
         * This is 1200 seconds (20 minutes), and it is the default for both timeout fields.
         */
        private const val DEFAULT_CARD_TIMEOUT_SECONDS = 20 * 60
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            override fun createFromParcel(source: Parcel): Card = Card(source)
            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null type becomes
     * "house", the nullable duration uses readValue to match writeValue, and booleans come back
     * from 1 and 0 ints.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "house",
        source.readString(),
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readLong(),
        source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readSerializable() as CardInfo
    )

    /**
     * This flag is not written to the Parcel, so a card rebuilt through the Parcel constructor
     * always starts undestroyed.
     */
    private var _isDestroyed = false

    /**
     * Six types count as app cards. isOfferCard checks a separate set of five, and no type is in
     * both sets.
     */
    fun isApp(): Boolean = when (type) {
        "app_random", "app_day", "app_featured", "app_featured_random", "ayet_offer", "seldara_offer" -> true
        else -> false
    }


    fun isOfferCard(): Boolean = when (type) {
        "current_install",
        "go_to_apps",
        "go_to_surveys",
        "go_to_trials",
        "playtime" -> {

            true
        }
        else -> false
    }

    /**
     * Each of these checks compares against one exact, case-sensitive type string.
     */
    fun isAppOfferWall(): Boolean = "app_sdk" == type

    fun isNative(): Boolean = "native" == type

    fun isVideo(): Boolean = "video" == type

    fun isGifCard(): Boolean = "gif" == type

    fun isMrecAdCard(): Boolean = "mrec_banner" == type

    fun isSevenDayStreak(): Boolean = "day_streak" == type

    fun isShareAndEarn(): Boolean = "invite_earn" == type

    fun isTaboola(): Boolean = "taboola" == type

    fun isHangmyTracking(): Boolean = "adtags_offer" == type

    fun isUseButton(): Boolean = "usebutton_lockscreen" == type

    fun isGiftloopSurvey(): Boolean = "giftloop_survey" == type

    fun isWebPage(): Boolean = "infocard" == type

    fun isSwipeLeftCard(): Boolean = "swipe_left" == type

    fun isLockScreenInfoCard(): Boolean = "info_lockscreen" == type

    override fun describeContents(): Int = 0

    /**
     * Any new field must be written here at the same position from which the Parcel constructor
     * reads it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(fallbackCardType)
        writeValue(fallbackCardTypeDuration)
        writeLong(durationSeconds)
        writeInt(rewardCoins)
        writeInt((if (swappable) 1 else 0))
        writeInt((if (swipeBackward) 1 else 0))
        writeInt((if (showBanner) 1 else 0))
        writeInt(timeoutSeconds)
        writeInt(fallbackCardTimeoutSeconds)
        writeSerializable(info)
    }

    /**
     * Card is not a data class, so this returns the default class-name-and-hash string, not the
     * field values.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Subclasses that override destroy must call this, or isDestroyed keeps returning false.
     */
    @CallSuper
    override fun destroy() {
        _isDestroyed = true
    }

    fun isDestroyed(): Boolean = _isDestroyed

    /**
     * The derived card gets an empty fallbackCardType, so calling fallback on it returns null and
     * the chain stops after one step. Example: type "video" with fallbackCardTypeDuration 30 gives
     * a "video" card with durationSeconds 30, rewardCoins 0 and timeoutSeconds taken from
     * fallbackCardTimeoutSeconds (1200 by default).
     */
    fun fallback(): Card? = if (fallbackCardType.isNullOrEmpty()) {
        null
    } else {
        // the fallback card takes swappable, swipeBackward and showBanner from this card
        Card(
            fallbackCardType,
            "",
            0,
            fallbackCardTypeDuration ?: 0,
            0,
            swappable,
            swipeBackward,
            showBanner,
            fallbackCardTimeoutSeconds,
            0,
            info
        )
    }
}
