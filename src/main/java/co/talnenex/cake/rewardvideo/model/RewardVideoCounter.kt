/*
 * Pairs a video count with an optional, nullable date value.
 */
package co.talnenex.cake.rewardvideo.model

data class RewardVideoCounter(val date: Long?, val count: Int)
