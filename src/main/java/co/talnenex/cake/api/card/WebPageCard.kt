/*
 * Exposes a serializable Card as a Parcelable CardInterface for web page cards. Each CardInterface
 * property and destroy pass straight through to the card, and info reads the card's info as
 * WepPageCardInfo to give the page url. Parcelling writes and reads back just the card.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WebPageCard internal constructor(
    private val card: Card = Card()
) : CardInterface,
    Parcelable {

    interface WepPageCardInfo {
        val url: String
    }

    /**
     * Mirrors writeToParcel by reading one serialized Card and casting it back.
     */
    constructor(source: Parcel) : this(
        source.readSerializable() as Card
    )

    /**
     * Returns card-specific data
     */
    val info: WepPageCardInfo
        get() {
            // Throws if the card's info is not a WepPageCardInfo, with no fallback given.
            return card.info as WepPageCardInfo
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors, only the serialized card.
     */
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
        val CREATOR: Parcelable.Creator<WebPageCard> = object : Parcelable.Creator<WebPageCard> {
            override fun createFromParcel(source: Parcel): WebPageCard = WebPageCard(source)
            override fun newArray(size: Int): Array<WebPageCard?> = arrayOfNulls(size)
        }
    }
}
