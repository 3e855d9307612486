/*
 * Holds the app and virtual-currency settings that Gson decodes from the reply's information
 * object.
 */
package co.talnenex.cake.deeplink.model

import com.google.gson.annotations.SerializedName

/**
 * The appid key must hold a number to bind to the Int appId. Unlike the offer types, this class is
 * not Serializable.
 */
data class Information(
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("appid")
    val appId: Int,
    @SerializedName("virtual_currency")
    val virtualCurrency: String,
    @SerializedName("virtual_currency_sale_enabled")
    val virtualCurrencySaleEnabled: Boolean,
    @SerializedName("country")
    val country: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("support_url")
    val supportUrl: String
)
