/*
 * Shows one gift-shop reward as a detail screen in an MVP view. The constructor inflates the
 * layout, injects dependencies, wires the redeem and close buttons to the presenter, and starts
 * screen-time tracking. Each time the view is attached, it asks the presenter to load the reward
 * for rewardId. The presenter answers through the RewardCheckoutView callbacks below, which fill
 * in the title, image, descriptions and cost. Detaching the view ends the tracking, so tracking
 * runs from construction until detach.
 */
package co.talnenex.cake.giftshop.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.giftshop.presenter.GiftshopDetailPresenter
import co.talnenex.cake.rewards.view.RewardCheckoutView
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.FontType
import kotlinx.android.synthetic.main.view_gift_shop_detail.view.*
import javax.inject.Inject

/**
 * The context is cast to BaseView when the view is built, so it must implement BaseView or
 * construction fails with a ClassCastException. Every BaseView call on this view is then forwarded
 * to that context.
 */
class GiftshopDetailView(context: Context, attributeSet: AttributeSet? = null, val rewardId: Int) : BaseMvpView<GiftshopDetailPresenter, RewardCheckoutView>(context, attributeSet), RewardCheckoutView, Screen, BaseView by context as BaseView {

    @Inject lateinit var androidUtils: AndroidUtils
    @Inject lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    init {
        inflate(R.layout.view_gift_shop_detail)
        if (!isInEditMode) {
            // This is skipped in the layout editor preview; when it runs, it fills both injected
            // fields.
            ChargerPay.getAppComponent().inject(this)
            redeem_button.setOnClickListener { presenter.onDeliveryDetailsClicked() }
        }
        close_button.setOnClickListener { presenter.onBackClicked() }
        setFonts(FontType.MONSTERRAT_BOLD, reward_title_text_view, toolbar_title, details_text_view)
        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_GIFTS_SHOP)
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // This runs on every attach, so a view that is detached and attached again reloads the
        // reward.
        presenter.loadReward(rewardId)
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        screenTrackingPresenter.onDestroy()
    }

    override fun setLoading(enabled: Boolean) {
        // The flag is used directly as the button's enabled state.
        redeem_button.isEnabled = enabled
    }

    override fun showTitle(title: String) {
        reward_title_text_view.text = title
    }

    override fun showSubtitle(image: String) {
        card_image.loadUrl(image)
    }

    override fun showMessage(longDescription: String) {
        // showEmptyState hides these same two views, so whichever of the two calls comes last
        // decides whether the description block is shown.
        long_description_text_view.text = longDescription + "\n"
        long_description_text_view.visibility = View.VISIBLE
        details_text_view.visibility = View.VISIBLE
    }

    override fun showError(shortDescription: String) {
        short_description_text_view.text = shortDescription
    }

    override fun showEmptyState() {
        long_description_text_view.visibility = View.GONE
        details_text_view.visibility = View.GONE
    }

    override fun showCoinBalance(price: Int) {
        cost_label_text_view.text = price.formatNumber()
    }

    override fun getTag(): String = "GiftshopDetailView"

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
