/*
 * An answer id and its text that can be passed in a Parcel. The parcel constructor must read the
 * fields in the same order writeToParcel writes them, id then text, or the fields get mixed up.
 * The !! throws if the text comes back null.
 */
package co.talnenex.cake.giftloopsurvey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SurveyAnswer(val id: Int, val text: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurveyAnswer> {
        override fun createFromParcel(parcel: Parcel): SurveyAnswer {
            return SurveyAnswer(parcel)
        }

        override fun newArray(size: Int): Array<SurveyAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
