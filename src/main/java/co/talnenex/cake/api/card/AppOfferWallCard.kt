/*
 * Wraps one Card, delegating every CardInterface member to it, and makes the wrapper Parcelable by
 * writing the card as a single Serializable value. The Parcel constructor reads that value back
 * and casts it to Card, and CREATOR builds instances through that constructor. destroy forwards to
 * the wrapped card.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AppOfferWallCard(private val card: Card = Card()) : CardInterface by card, Parcelable {

    constructor(source: Parcel) : this(source.readSerializable() as Card)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(card)
    }

    override fun destroy() {
        card.destroy()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppOfferWallCard> = object : Parcelable.Creator<AppOfferWallCard> {
            override fun createFromParcel(source: Parcel): AppOfferWallCard = AppOfferWallCard(source)
            override fun newArray(size: Int): Array<AppOfferWallCard?> = arrayOfNulls(size)
        }
    }
}
