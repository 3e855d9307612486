/*
 * Mutable Taboola feed settings: a placement plus every TaboolaSettings value, with a no-argument
 * constructor that fills in defaults and a toString that prints one field per line.
 */
package co.talnenex.cake.common.model

import androidx.annotation.Keep

@Keep
open class TaboolaConfig(
    open var placement: String,
    override var requestCount: Int,
    override var nextBatchEnabled: Boolean,
    override var setUnifiedIdEnabled: Boolean,
    override var nextRandomUnifiedIdEnabled: Boolean,
    override var showRandomArticle: Boolean,
    override var recommendationSourceType: String,
    override var contentType: String?,
    override var publisherId: String?
) : TaboolaSettings {
    /**
     * Defaults are an empty placement, one item per request, all toggles off, source type "text",
     * content type "mix" and no publisher ID.
     */
    constructor() : this(
        "",
        1,
        nextBatchEnabled = false,
        setUnifiedIdEnabled = false,
        nextRandomUnifiedIdEnabled = false,
        showRandomArticle = false,
        recommendationSourceType = "text",
        contentType = "mix",
        publisherId = null
    )

    /**
     * Each field after placement starts on a new line, preceded by a space.
     */
    override fun toString(): String {
        return "TaboolaConfig(placement = $placement" +
                " \nrequestCount = $requestCount" +
                " \nnextBatchEnabled = $nextBatchEnabled" +
                " \nsetUnifiedIdEnabled = $setUnifiedIdEnabled" +
                " \nnextRandomUnifiedIdEnabled = $nextRandomUnifiedIdEnabled" +
                " \nshowRandomArticle = $showRandomArticle" +
                " \nrecommendationSourceType = $recommendationSourceType" +
                " \ncontentType = $contentType" +
                " \npublisherId = $publisherId" +
                ")"
    }
}
