package co.talnenex.cake.api.user

import com.google.gson.annotations.SerializedName

/**
 * Both passwords travel as SHA-256 hashes, never in plain text.
 */
class UpdatePasswordModel(
        @SerializedName("oldPassword") val oldPassword: String,
        @SerializedName("newPassword") val newPassword: String
)
