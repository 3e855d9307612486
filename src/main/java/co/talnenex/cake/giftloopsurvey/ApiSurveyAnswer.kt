/*
 * One answer option as parsed by Gson; either field may be null.
 */
package co.talnenex.cake.giftloopsurvey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApiSurveyAnswer(
    @SerializedName("id") val id: Int?,
    @SerializedName("text") val text: String?
)
