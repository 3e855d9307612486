/*
 * Gson model of one feedback category, whose JSON "name" becomes problem.
 */
package co.talnenex.cake.api.feedback.model

import com.google.gson.annotations.SerializedName

data class ApiProblem(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val problem: String)
