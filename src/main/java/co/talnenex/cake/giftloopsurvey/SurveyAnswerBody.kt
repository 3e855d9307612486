/*
 * The JSON body of an answer submit, with id serialized by Gson as "answerId".
 */
package co.talnenex.cake.giftloopsurvey

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class SurveyAnswerBody(@SerializedName("answerId") val id: Int)
