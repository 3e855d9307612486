/*
 * Groups AppTerm entries under one category title, read by Gson from category_name and data.
 */
package co.talnenex.cake.appterms.model

import com.google.gson.annotations.SerializedName

data class AppTermHeader(@SerializedName("category_name") var header: String, @SerializedName("data") var data: List<AppTerm>)
