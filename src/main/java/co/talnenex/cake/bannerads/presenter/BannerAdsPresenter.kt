package co.talnenex.cake.bannerads.presenter

import android.app.Activity
import co.talnenex.cake.bannerads.BannerAdsInteractor
import co.talnenex.cake.bannerads.BannerPlacement
import co.talnenex.cake.bannerads.view.BannerAdsView
import co.talnenex.cake.common.BasePresenter
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Shows the banner of a placement; a new placement replaces the banner loading before it.
 */
class BannerAdsPresenter @Inject constructor(
    private val bannerAdsInteractor: BannerAdsInteractor
) : BasePresenter<BannerAdsView>() {

    private var loading: Disposable? = null

    fun load(activity: Activity, placement: BannerPlacement, widthPx: Int) {
        loading?.let { removeSubscription(it) }
        loading = addSubscription(
            bannerAdsInteractor.load(activity, placement, widthPx)
                .subscribe({ target?.showBanner(it) }, Timber::e)
        )
    }
}
