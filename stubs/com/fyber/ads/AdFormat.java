// Stand-in for the Fyber offer wall SDK (not served here): the ad formats a request can be for.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL,
    REWARDED_VIDEO,
    INTERSTITIAL
}
