/*
 * Read-only view of the Taboola request options; placement is not part of it, and only
 * TaboolaConfig adds it.
 */
package co.talnenex.cake.common.model

interface TaboolaSettings {
    val requestCount: Int
    val nextBatchEnabled: Boolean
    val setUnifiedIdEnabled: Boolean
    val nextRandomUnifiedIdEnabled: Boolean
    val showRandomArticle: Boolean
    val recommendationSourceType: String
    val contentType: String?
    val publisherId: String?
}
