@file:JvmName("GetTaboolaNewsFeedKt")

package co.talnenex.cake.newsfeed

import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.NewsFeedConfig
import co.talnenex.cake.thirdparties.toCardStackPlacement

/**
 * Finds the news feed configuration used by [cardStackPlacement], or a default one if none matches.
 */
internal fun AppConfig.newsFeedConfig(cardStackPlacement: CardStackPlacement) =
    getCurrentConfig().newsFeedConfigs.firstOrNull { cardStackPlacement == it.placement.toCardStackPlacement() }
        ?: NewsFeedConfig()
