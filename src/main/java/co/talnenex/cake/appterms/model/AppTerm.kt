/*
 * Holds one question and its answer, mapped by Gson from the JSON fields question and answer.
 */
package co.talnenex.cake.appterms.model

import com.google.gson.annotations.SerializedName

data class AppTerm(@SerializedName("question") var question: String,
                   @SerializedName("answer") var answer: String)
