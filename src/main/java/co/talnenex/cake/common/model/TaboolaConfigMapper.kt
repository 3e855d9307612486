/*
 * Converts API Taboola configuration records into TaboolaConfig values, filling each missing field
 * with a fixed default.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiTaboolaConfig

/**
 * Nulls become one request, false flags, "text" source type and "mix" content type; publisherId
 * passes through as is, null included.
 */
fun ApiTaboolaConfig.toTaboolaConfig(): TaboolaConfig = TaboolaConfig(
        placement = this.placement.orEmpty(),
        requestCount = this.requestCount ?: 1,
        nextBatchEnabled = this.getNextBatchEnabled ?: false,
        setUnifiedIdEnabled = this.setUnifiedIdEnabled ?: false,
        nextRandomUnifiedIdEnabled = this.setRandomUnifiedIdEnabled ?: false,
        showRandomArticle = this.showRandomArticle ?: false,
        recommendationSourceType = this.recommendationSourceType ?: "text",
        contentType = this.contentType ?: "mix",
        publisherId = this.publisherId
)

fun List<ApiTaboolaConfig>?.toTaboolaConfigList(): ArrayList<TaboolaConfig> =
    arrayListOf<TaboolaConfig>().apply {
        // A null list yields an empty list, and records with a null or empty placement are dropped
        // before mapping.
        this@toTaboolaConfigList?.filterNot { it.placement.isNullOrEmpty() }
                ?.forEach { add(it.toTaboolaConfig()) }
    }
