/*
 * Validated survey model, built from the API shape by fromApiSurvey and passed between Android
 * components as a Parcelable. The parcel constructor must read fields in the same order
 * writeToParcel writes them: question, uuid, answers, coins, then showAnswer as a byte.
 */
package co.talnenex.cake.giftloopsurvey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GiftloopSurvey(
    val question: String,
    val uuid: String,
    val answers: List<SurveyAnswer>,
    val coins: Int,
    val showAnswer: Boolean
) : Parcelable {

    /**
     * The !! operators assume the parcel came from writeToParcel; a null string or list here
     * throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(SurveyAnswer)!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(uuid)
        parcel.writeTypedList(answers)
        parcel.writeInt(coins)
        // Writes 1 for true and 0 for false; the reader treats any nonzero byte as true.
        parcel.writeByte(if (showAnswer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that this companion serves as the Parcelable creator Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<GiftloopSurvey> {

        // Converts the API response, rejecting it when any field is missing or there are no answers
        @Throws(BrokenApiSurveyDataException::class)
        fun fromApiSurvey(apiSurvey: ApiSurvey): GiftloopSurvey {
            if (apiSurvey.question == null ||
                apiSurvey.uuid == null ||
                apiSurvey.answers == null ||
                apiSurvey.coins == null ||
                apiSurvey.showAnswer == null
            ) {
                throw BrokenApiSurveyDataException()
            }

            // A present but empty list is also rejected, so a survey from this function has at
            // least one answer.
            if (apiSurvey.answers.isEmpty()) {
                throw BrokenApiSurveyDataException()
            }

            val answers = mutableListOf<SurveyAnswer>()
            // One bad answer rejects the whole survey. For example, with three answers where the
            // second lacks text, it throws before the third is read.
            for (answer in apiSurvey.answers) {
                if (answer.id == null ||
                    answer.text == null
                ) {
                    throw BrokenApiSurveyDataException()
                }
                val surveyAnswer = SurveyAnswer(answer.id, answer.text)
                answers.add(surveyAnswer)
            }

            return GiftloopSurvey(
                apiSurvey.question,
                apiSurvey.uuid,
                answers,
                apiSurvey.coins,
                apiSurvey.showAnswer
            )
        }

        override fun createFromParcel(parcel: Parcel): GiftloopSurvey {
            return GiftloopSurvey(parcel)
        }

        override fun newArray(size: Int): Array<GiftloopSurvey?> {
            return arrayOfNulls(size)
        }

        class BrokenApiSurveyDataException : Exception("ApiSurvey data is broken")
    }
}
