/*
 * Request body for FeedbackService.submitProblem; Gson sends type as feedback_category_id, problem
 * as rating_text and sdkName as sdk_version.
 */
package co.talnenex.cake.api.feedback.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiProblemRequest(
        @SerializedName("feedback_category_id") val type: Int,
        @SerializedName("rating_text") val problem: String,
        @SerializedName("rating") val rate: Float,
        @SerializedName("sdk_version") val sdkName: String,
        @SerializedName("os_version") val osVersion: String)
