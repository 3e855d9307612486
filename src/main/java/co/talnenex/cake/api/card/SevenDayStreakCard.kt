/*
 * Wraps a Card with no fields of its own: every CardInterface property reads through to the card,
 * and destroy passes straight to it.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The default Card() lets the class be built with no arguments.
 */
@Keep
data class SevenDayStreakCard(private val card: Card = Card()) : CardInterface, Parcelable {
    override fun destroy() {
        card.destroy()
    }

    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * Reverses writeToParcel: the Serializable read back is cast to Card, so anything else written
     * at this position throws ClassCastException.
     */
    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SevenDayStreakCard> =
            object : Parcelable.Creator<SevenDayStreakCard> {
                override fun createFromParcel(source: Parcel): SevenDayStreakCard = SevenDayStreakCard(source)
                override fun newArray(size: Int): Array<SevenDayStreakCard?> = arrayOfNulls(size)
            }
    }
}
