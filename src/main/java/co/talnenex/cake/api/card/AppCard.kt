/*
 * Pairs an Application with a Card and makes the pair Parcelable. The card provides every
 * CardInterface member through delegation, so an AppCard acts as that card. Both parts are written
 * as Serializable values, application first and then card, and the Parcel constructor reads them
 * back in that order. destroy is forwarded to the card, which sets the card's destroyed flag.
 */
package co.talnenex.cake.api.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.talnenex.cake.deeplink.model.Application

@Keep
data class AppCard(
    val application: Application,
    private val card: Card = Card()
) : CardInterface by card, Parcelable {

    /**
     * The read order must match writeToParcel, or each cast gets the wrong object and throws
     * ClassCastException.
     */
    constructor(source: Parcel) : this(source.readSerializable() as Application, source.readSerializable() as Card)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(application)
        writeSerializable(card)
    }

    override fun destroy() {
        card.destroy()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppCard> = object : Parcelable.Creator<AppCard> {
            override fun createFromParcel(source: Parcel): AppCard = AppCard(source)
            override fun newArray(size: Int): Array<AppCard?> = arrayOfNulls(size)
        }
    }
}
