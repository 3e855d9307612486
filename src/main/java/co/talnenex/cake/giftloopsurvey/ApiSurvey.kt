/*
 * Gson shape of a survey response. Every field is nullable, so missing JSON keys still parse and
 * are rejected later by GiftloopSurvey.fromApiSurvey.
 */
package co.talnenex.cake.giftloopsurvey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApiSurvey(
    @SerializedName("question") val question: String?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("answers") val answers: List<ApiSurveyAnswer>?,
    @SerializedName("coins") val coins: Int?,
    @SerializedName("showAnswer") val showAnswer: Boolean?
)
