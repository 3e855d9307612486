/*
 * Pairs a Card with an optional MoPub NativeAd. It reads every CardInterface property from the
 * card and destroys the ad along with it. Only the card crosses a Parcel, as a Serializable.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.mopub.nativeads.NativeAd

/**
 * Both constructor arguments have defaults, so NativeAdCard() builds one around a fresh Card()
 * with no ad.
 */
@Keep
data class NativeAdCard(
        private val card: Card = Card(),
        val nativeAd: NativeAd? = null
) : CardInterface, Parcelable {
    override fun destroy() {
        if (!card.isDestroyed()) {
            card.destroy()
            nativeAd?.destroy()
        }
    }

    override val type: String get() = card.type
    override val durationSeconds: Long get() = card.durationSeconds
    override val rewardCoins: Int get() = card.rewardCoins
    override val timeoutSeconds: Int get() = card.timeoutSeconds
    override val showBanner: Boolean get() = card.showBanner
    override val swappable: Boolean get() = card.swappable
    override val swipeBackward: Boolean get() = card.swipeBackward

    /**
     * The ad is not restored, so a card read back gets a null nativeAd. As a data class, it then
     * differs from an original that held one.
     */
    constructor(source: Parcel) : this(source.readSerializable() as Card, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(card)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAdCard> =
                object : Parcelable.Creator<NativeAdCard> {
                    override fun createFromParcel(source: Parcel): NativeAdCard = NativeAdCard(source)
                    override fun newArray(size: Int): Array<NativeAdCard?> = arrayOfNulls(size)
                }
    }
}
