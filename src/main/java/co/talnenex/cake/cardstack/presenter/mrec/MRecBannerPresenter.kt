/*
 * Puts the card's MoPub view into the target and ties the ad to the card's lifecycle. Banner
 * clicks are reported as card clicks. Auto-refresh runs only between becoming visible and a pause
 * or swipe. The card is destroyed together with the presenter.
 */
package co.talnenex.cake.cardstack.presenter.mrec

import co.talnenex.cake.cardstack.listener.CardEventListener
import co.talnenex.cake.cardstack.target.mrec.MrecBannerTarget
import co.talnenex.cake.common.BasePresenter
import com.mopub.mobileads.DefaultBannerAdListener
import com.mopub.mobileads.MoPubView
import javax.inject.Inject

class MRecBannerPresenter @Inject constructor(
    val cardEventListener: CardEventListener
) : BasePresenter<MrecBannerTarget>() {

    /**
     * Lazy, so every onCreate attaches the same listener instance.
     */
    private val bannerAdListener: DefaultBannerAdListener by lazy {
        object : DefaultBannerAdListener() {
            override fun onBannerClicked(banner: MoPubView) {
                cardEventListener.onCardClick("mrec_banner", target?.placement)
            }
        }
    }

    override fun onCreate() {
        target?.card?.mopubView?.run {
            // An Android view can have only one parent, so an attached view is detached before it
            // is added again.
            if (parent != null) {
                target?.removeView(this)
            }

            target?.adMRecBannerView(this)
            setBannerAdListener(bannerAdListener)
        }
    }

    override fun onPause() {
        // After a pause, refresh resumes only when onBecameVisibleToUser is called.
        target?.card?.disableAutoRefresh()
    }

    fun onBecameVisibleToUser() {
        target?.card?.enableAutoRefresh()
    }

    fun onCardSwipedToNext() {
        target?.card?.disableAutoRefresh()
    }

    override fun onDestroy() {
        target?.card?.destroy()
        super.onDestroy()
    }
}
