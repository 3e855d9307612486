/*
 * Video providers whose names VideoConfig stores as strings.
 */
package co.talnenex.cake.common.model

enum class VideoProvider {
    AerServ, FairBid, Applovin
}
