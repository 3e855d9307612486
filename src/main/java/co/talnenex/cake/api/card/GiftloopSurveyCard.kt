package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.talnenex.cake.giftloopsurvey.GiftloopSurvey

/**
 * A survey card: the stack's card with the survey loaded for it.
 */
@Keep
data class GiftloopSurveyCard(private val card: Card, val survey: GiftloopSurvey) : CardInterface, Parcelable {
    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    constructor(source: Parcel) : this(
        source.readSerializable() as Card,
        source.readParcelable<GiftloopSurvey>(GiftloopSurvey::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
        dest.writeParcelable(survey, flags)
    }

    override fun destroy() {
        card.destroy()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftloopSurveyCard> =
            object : Parcelable.Creator<GiftloopSurveyCard> {
                override fun createFromParcel(source: Parcel): GiftloopSurveyCard = GiftloopSurveyCard(source)
                override fun newArray(size: Int): Array<GiftloopSurveyCard?> = arrayOfNulls(size)
            }
    }
}
