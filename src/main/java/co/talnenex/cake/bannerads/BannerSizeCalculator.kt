package co.talnenex.cake.bannerads

import javax.inject.Inject

/**
 * Ad sizes in pixels: a banner keeps the 320x50 ratio across the given width, an MREC is 300x250 dp.
 */
class BannerSizeCalculator @Inject constructor() {

    fun bannerHeight(widthPx: Int): Int = widthPx * BANNER_HEIGHT / BANNER_WIDTH

    fun mrecSize(dpToPx: (Int) -> Int): Pair<Int, Int> = dpToPx(MREC_WIDTH) to dpToPx(MREC_HEIGHT)

    companion object {
        private const val BANNER_WIDTH = 320
        private const val BANNER_HEIGHT = 50
        private const val MREC_WIDTH = 300
        private const val MREC_HEIGHT = 250
    }
}
