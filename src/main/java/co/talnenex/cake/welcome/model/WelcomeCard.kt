/*
 * Holds a welcome card's text and completion flag. Gson fills it from the JSON keys named in the
 * annotations, and it can also travel through a Parcel. The Parcel constructor reads four strings
 * and then an int, in the same order writeToParcel writes them, so both must change together. The
 * constants at the end are string keys for four card types.
 */
package co.talnenex.cake.welcome.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import co.talnenex.cake.api.card.Card
import com.google.gson.annotations.SerializedName

/**
 * The lint check is silenced because CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
class WelcomeCard(
        title: String?,
        htmlFooter: String?,
        htmlBody: String?,
        actionButton: String?,
        @SerializedName("complete")
        override val complete: Boolean = false
) : Card(),
        WelcomeCardInterface,
        Parcelable {
    @SerializedName("title")
    override val title = title
    @SerializedName("html_footer")
    override val htmlFooter: String? = htmlFooter
    @SerializedName("html_body")
    override val htmlBody: String? = htmlBody
    @SerializedName("action_button")
    override val actionButton: String? = actionButton

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeCard> = object : Parcelable.Creator<WelcomeCard> {
            override fun createFromParcel(source: Parcel): WelcomeCard =
                    WelcomeCard(source)

            override fun newArray(size: Int): Array<WelcomeCard?> =
                    arrayOfNulls(size)
        }

    }

    /**
     * These are placeholder texts with complete left false. Gson can use this no-arg constructor,
     * so fields missing from the JSON keep these values.
     */
    constructor() : this("Welcome",
            "Welcome",
            "Welcome",
            "Next")

    constructor(source: Parcel) : this(
            title = source.readString(),
            htmlFooter = source.readString(),
            htmlBody = source.readString(),
            actionButton = source.readString(),
            complete = 1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(htmlFooter)
        writeString(htmlBody)
        writeString(actionButton)
        writeInt((if (complete) 1 else 0))
    }

    override fun describeContents(): Int = 0
}

const val WELCOME_CARD = "welcome"
const val EARN_IN_APP_CARD = "earn_in_app"
const val GET_PAID_CARD = "get_paid"
const val EARN_WHILE_CHARGING_CARD = "earn_while_charging"
