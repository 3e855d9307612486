package co.talnenex.cake.bannerads

import android.app.Application
import android.view.ViewGroup
import co.talnenex.cake.utils.AndroidUtils
import com.mopub.mobileads.MoPubView
import javax.inject.Inject

/**
 * New MoPub ad views, sized for what they show.
 */
class MoPubViewProvider @Inject constructor(
    private val androidUtils: AndroidUtils,
    private val application: Application,
    private val bannerSizeCalculator: BannerSizeCalculator
) {
    fun mrecView(adUnitId: String): MoPubView {
        val (width, height) = bannerSizeCalculator.mrecSize(androidUtils::dpToPx)
        return moPubView(adUnitId, width, height)
    }

    fun bannerView(adUnitId: String, widthPx: Int): MoPubView =
        moPubView(adUnitId, widthPx, bannerSizeCalculator.bannerHeight(widthPx))

    private fun moPubView(adUnitId: String, width: Int, height: Int) = MoPubView(application).apply {
        setAdUnitId(adUnitId)
        layoutParams = ViewGroup.LayoutParams(width, height)
    }
}
