package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GifCard(private val card: Card = Card()) : CardInterface, Parcelable {
    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * The GIF's key and image and the button text, from the card's info block.
     */
    val info: GifCardInfo get() = card.info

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
        val CREATOR: Parcelable.Creator<GifCard> =
            object : Parcelable.Creator<GifCard> {
                override fun createFromParcel(source: Parcel): GifCard = GifCard(source)
                override fun newArray(size: Int): Array<GifCard?> = arrayOfNulls(size)
            }
    }

    interface GifCardInfo {
        val gifKey: String
        val imageUrl: String
        val buttonText: String
    }
}
