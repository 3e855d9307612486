/*
 * Fixed Taboola widget settings that NewsFeedViewHolder.bind applies to every widget it
 * configures.
 */
@file:JvmName("TaboolaNewsFeedAdapterKt")

package co.talnenex.cake.newsfeed

const val PUBLISHER = "YOUR_TABOOLA_PUBLISHER_ID"

const val PLACEMENT = "Feed - Discover Screen"

const val MODE = "thumbnails-a"

const val TARGET_TYPE = "mix"

const val PAGE_TYPE = "article"

const val PAGE_URL = "https://play.google.com/store/apps/details?id=com.example.rewards"
