package co.talnenex.cake.apps.model

import co.talnenex.cake.api.instant.ApiInstantItem

/**
 * An app offered on the instant tab, as the providers read it; built from the API item.
 */
data class App(
    val appName: String,
    val clickUrl: String?,
    val impressionUrl: String,
    val image: String,
    val description: String?,
    val coins: Int
) {
    companion object {
        fun from(item: ApiInstantItem) =
            App(item.name, item.clickUrl, item.impressionUrl, item.image, item.description, item.coins)
    }
}
