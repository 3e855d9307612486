/*
 * Presents a serializable Card as a Parcelable CardInterface for UseButton ad cards, with every
 * CardInterface property and destroy delegated to the card. info reinterprets the card's info as
 * UseButtonAdCardData. A Parcel round trip carries the whole card as one serialized value, which
 * CREATOR rebuilds through the Parcel constructor.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class containing cards info
 */
@Keep
data class UseButtonAdCard internal constructor(
    private val card: Card = Card()
) : CardInterface,
    Parcelable {

    interface UseButtonAdCardData {
        val imageQuality: Float?
    }

    constructor(source: Parcel) : this(
        source.readSerializable() as Card
    )

    /**
     * Returns card-specific data
     */
    val info: UseButtonAdCardData
        get() {
            // Throws on access when the card's info is some other type, since nothing checks it
            // earlier.
            return card.info as UseButtonAdCardData
        }

    /**
     * The card is the only thing written, so any field added here must also be read in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val type: String
        get() = card.type
    override val durationSeconds: Long
        get() = card.durationSeconds
    override val showBanner: Boolean
        get() = card.showBanner
    override val rewardCoins: Int
        get() = card.rewardCoins
    override val swipeBackward: Boolean
        get() = card.swipeBackward
    override val swappable: Boolean
        get() = card.swappable
    override val timeoutSeconds: Int
        get() = card.timeoutSeconds

    override fun destroy() {
        card.destroy()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UseButtonAdCard> = object : Parcelable.Creator<UseButtonAdCard> {
            override fun createFromParcel(source: Parcel): UseButtonAdCard = UseButtonAdCard(source)
            override fun newArray(size: Int): Array<UseButtonAdCard?> = arrayOfNulls(size)
        }
    }
}
