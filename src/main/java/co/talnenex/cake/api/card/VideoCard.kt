/*
 * Wraps a serializable Card as a Parcelable CardInterface for video cards and forwards every
 * CardInterface property and destroy to the card. data carries the VideoCardData used to show and
 * release the video. Only the card crosses a Parcel, so data does not survive parcelling.
 */
package co.talnenex.cake.api.card

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoCard internal constructor(
    private val card: Card = Card(),
    val data: VideoCardData? = null
) : CardInterface,
    Parcelable {

    @Keep interface VideoCardData {
        fun showVideo(activity: Activity): Boolean
        fun releaseVideo()
    }

    /**
     * data is not in the Parcel, so a VideoCard rebuilt by CREATOR always has null data and cannot
     * show its video through it.
     */
    constructor(source: Parcel) : this(
        source.readSerializable() as Card,
        null
    )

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
        // Releases only the Card; data is not released here (its loader is free again once the
        // card has its video).
        card.destroy()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCard> = object : Parcelable.Creator<VideoCard> {
            override fun createFromParcel(source: Parcel): VideoCard = VideoCard(source)
            override fun newArray(size: Int): Array<VideoCard?> = arrayOfNulls(size)
        }
    }
}
