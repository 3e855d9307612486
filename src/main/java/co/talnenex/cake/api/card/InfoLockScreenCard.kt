package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InfoLockScreenCard(private val card: Card) : CardInterface, Parcelable {
    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * The texts shown on the card; empty ones fall back to the card's defaults.
     */
    val info: InfoLockScreenCardInfo get() = card.info

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun destroy() {
        card.destroy()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoLockScreenCard> =
            object : Parcelable.Creator<InfoLockScreenCard> {
                override fun createFromParcel(source: Parcel): InfoLockScreenCard = InfoLockScreenCard(source)
                override fun newArray(size: Int): Array<InfoLockScreenCard?> = arrayOfNulls(size)
            }
    }

    interface InfoLockScreenCardInfo {
        val textList: List<String>
        val bigTitle: String
        val footer: String
    }
}
