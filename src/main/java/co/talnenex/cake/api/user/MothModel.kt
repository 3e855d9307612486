/*
 * Holds the coin history list read from a response's "data" key.
 */
package co.talnenex.cake.api.user

import com.google.gson.annotations.SerializedName

class MothModel {
    @SerializedName("data")
    var coinsHistory: List<ApiCoinsHistoryModel>? = null
        private set
}
