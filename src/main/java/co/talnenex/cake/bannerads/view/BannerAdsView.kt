package co.talnenex.cake.bannerads.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.bannerads.BannerPlacement
import co.talnenex.cake.bannerads.presenter.BannerAdsPresenter
import co.talnenex.cake.common.view.BaseMvpView
import com.mopub.mobileads.MoPubView

/**
 * Holds the banner of a placement across its width. A paused banner stops refreshing.
 */
class BannerAdsView(context: Context, attrs: AttributeSet? = null) :
    BaseMvpView<BannerAdsPresenter, BannerAdsView>(context, attrs) {

    private var banner: MoPubView? = null

    init {
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    fun load(placement: BannerPlacement) {
        if (!presenter.hasTarget) {
            presenter.takeTarget(this)
        }
        presenter.load(context as Activity, placement, width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels)
    }

    fun applyBannerPlacement(placement: BannerPlacement) = load(placement)

    /**
     * A refresh of the banner already showing reports the same view again and changes nothing.
     */
    fun showBanner(banner: MoPubView) {
        if (banner === this.banner) return
        this.banner?.destroy()
        removeAllViews()
        this.banner = banner
        addView(banner)
    }

    fun pause() {
        banner?.setAutorefreshEnabled(false)
    }

    fun resume() {
        banner?.setAutorefreshEnabled(true)
    }
}
