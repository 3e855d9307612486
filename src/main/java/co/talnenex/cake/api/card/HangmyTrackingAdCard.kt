package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The "hangmy" tracking offer card; its offer is loaded by the card itself.
 */
@Keep
data class HangmyTrackingAdCard(private val card: Card) : CardInterface, Parcelable {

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

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HangmyTrackingAdCard> = object : Parcelable.Creator<HangmyTrackingAdCard> {
            override fun createFromParcel(source: Parcel): HangmyTrackingAdCard = HangmyTrackingAdCard(source)
            override fun newArray(size: Int): Array<HangmyTrackingAdCard?> = arrayOfNulls(size)
        }
    }
}
