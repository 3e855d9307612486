/*
 * Holds the placement, request count and content type for a Taboola request; omitted arguments
 * take the defaults shown.
 */
package co.talnenex.cake.common.model

open class TaboolaPlacementRequestConfig(
        val taboolaPlacement: String = "welcome_taboola",
        val requestCount: Int = 1,
        val contentType: String = "mix"
) {
    /**
     * Breaks lines after the first two fields.
     */
    override fun toString(): String {
        return "TaboolaPlacementRequestConfig(" +
                "taboolaPlacement = $taboolaPlacement \n" +
                "requestCount = $requestCount \n" +
                "contentType = $contentType" +
                ")"
    }
}
