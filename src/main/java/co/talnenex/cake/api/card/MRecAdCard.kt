/*
 * Wraps a Card with an optional MoPub banner view. Every CardInterface property reads through to
 * the card, while destroy and the refresh toggles also reach the view. Parcelling carries only the
 * serialized Card.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.mopub.mobileads.MoPubView

@Keep
data class MRecAdCard(private val card: Card, val mopubView: MoPubView? = null) : CardInterface, Parcelable {
    /**
     * The view is destroyed only inside the isDestroyed() check. So it goes along with the card,
     * and it is skipped once the card reports itself destroyed.
     */
    override fun destroy() {
        if (!card.isDestroyed()) {
            card.destroy()
            mopubView?.destroy()
        }
    }

    fun disableAutoRefresh() {
        mopubView?.setAutorefreshEnabled(false)
    }

    fun enableAutoRefresh() {
        mopubView?.setAutorefreshEnabled(true)
    }

    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * mopubView is never written to the Parcel, so a restored card has a null view and its refresh
     * toggles do nothing.
     */
    constructor(source: Parcel) : this(source.readSerializable() as Card, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MRecAdCard> =
            object : Parcelable.Creator<MRecAdCard> {
                override fun createFromParcel(source: Parcel): MRecAdCard = MRecAdCard(source)
                override fun newArray(size: Int): Array<MRecAdCard?> = arrayOfNulls(size)
            }
    }
}
