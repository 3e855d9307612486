/*
 * Exposes a serializable Card as a Parcelable CardInterface for Taboola ad cards. Each
 * CardInterface property and destroy forward to the wrapped card, and info casts the card's info
 * to TaboolaCardData. Parcelling stores only the card, so writeToParcel and the Parcel constructor
 * must stay in step.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class containing cards info
 */
@Keep
data class TaboolaAdCard internal constructor(
    private val card: Card = Card()
) : CardInterface,
    Parcelable {

    interface TaboolaCardData {
        val imageQuality: Float?
    }

    /**
     * Reads back the single serializable value that writeToParcel wrote. The cast fails if the
     * Parcel holds anything but a Card.
     */
    constructor(source: Parcel) : this(
        source.readSerializable() as Card
    )

    /**
     * Returns card-specific data
     */
    val info: TaboolaCardData
    get() {
        // This cast is unchecked, so it throws if the card's info is not a TaboolaCardData.
        return card.info as TaboolaCardData
    }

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
        val CREATOR: Parcelable.Creator<TaboolaAdCard> = object : Parcelable.Creator<TaboolaAdCard> {
            override fun createFromParcel(source: Parcel): TaboolaAdCard = TaboolaAdCard(source)
            override fun newArray(size: Int): Array<TaboolaAdCard?> = arrayOfNulls(size)
        }
    }
}
