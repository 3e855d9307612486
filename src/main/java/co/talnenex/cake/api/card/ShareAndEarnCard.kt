/*
 * Exposes a Card through CardInterface, plus an info view typed as ShareAndEarnCardInfo with a
 * title and body. The Card is the only state, so Parcel round trips, equality and destroy all go
 * through it.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ShareAndEarnCard(private val card: Card = Card()) : CardInterface, Parcelable {
    /**
     * Only two text fields are typed here; info hands back card.info as this interface.
     */
    interface ShareAndEarnCardInfo {
        val bigTitle: String
        val body: String
    }

    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    val info: ShareAndEarnCardInfo get() = card.info

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    /**
     * flags are ignored; the whole Card goes in as one Serializable, which the Parcel constructor
     * reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun destroy() {
        card.destroy()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareAndEarnCard> =
            object : Parcelable.Creator<ShareAndEarnCard> {
                override fun createFromParcel(source: Parcel): ShareAndEarnCard = ShareAndEarnCard(source)
                override fun newArray(size: Int): Array<ShareAndEarnCard?> = arrayOfNulls(size)
            }
    }
}
