/*
 * Holds referral share texts for email subject, message, body and other channels; fields are var,
 * so callers may overwrite them after parsing.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

class ApiReferralTextConfig(
        @SerializedName("EMAIL_SUBJECT") var emailSubject: String?,
        @SerializedName("EMAIL_MESSAGE") var emailMessage: String?,
        @SerializedName("EMAIL_BODY") var emailBody: String?,
        @SerializedName("OTHER") var otherText: String?
)
