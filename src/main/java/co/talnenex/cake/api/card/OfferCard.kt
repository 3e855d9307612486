/*
 * Presents a Card as an offer card: the CardInterface properties read through to the card, and
 * cardInfo exposes its info as OfferCardInfo text fields. The card itself is the only state,
 * written to and read from a Parcel as a Serializable.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OfferCard(private val card: Card = Card()) : CardInterface, Parcelable {
    /**
     * Read-only text fields an offer is shown with; cardInfo returns card.info under this type.
     */
    interface OfferCardInfo {
        val bigTitle: String
        val deeplinkDestination: String
        val backgroundText: String
        val body: String
        val buttonText: String
        val subtitle: String
    }

    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    val cardInfo: OfferCardInfo get() = card.info

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    /**
     * Unlike the ad cards, this has no isDestroyed() check, so each call goes on to
     * Card.destroy().
     */
    override fun destroy() {
        card.destroy()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCard> =
                object : Parcelable.Creator<OfferCard> {
                    override fun createFromParcel(source: Parcel): OfferCard = OfferCard(source)
                    override fun newArray(size: Int): Array<OfferCard?> = arrayOfNulls(size)
                }
    }
}
