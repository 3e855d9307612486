/*
 * Wraps a Card, forwarding each CardInterface property to it and exposing card.info as
 * SwipeLeftCardInfo; the nested interface is declared after the companion. A Parcel holds just the
 * serialized Card, and CREATOR rebuilds the wrapper from it.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SwipeLeftCard(private val card: Card = Card()) : CardInterface, Parcelable {
    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * This is computed on every read rather than stored, so it follows the wrapped card's current
     * info.
     */
    val info: SwipeLeftCardInfo get() = card.info

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    /**
     * Calls card.destroy() with no isDestroyed() guard, like the other non-ad cards.
     */
    override fun destroy() {
        card.destroy()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwipeLeftCard> =
            object : Parcelable.Creator<SwipeLeftCard> {
                override fun createFromParcel(source: Parcel): SwipeLeftCard = SwipeLeftCard(source)
                override fun newArray(size: Int): Array<SwipeLeftCard?> = arrayOfNulls(size)
            }
    }

    interface SwipeLeftCardInfo {
        val bigTitle: String
        val body: String
        val bodyHeader: String
        val subtitle: String
    }
}
