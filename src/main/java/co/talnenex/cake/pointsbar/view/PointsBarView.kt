/*
 * Points bar view that shows the formatted bank total and the open/close label for the earning
 * screen. As the presenter's target it animates gains with a floating "+N" label that rises and
 * fades, plus a number counting up to the new total. Clicks on the toggle text go to the
 * presenter. The navigation calls from BaseView are forwarded to the hosting context, which must
 * itself be a BaseView, and the parent layout is exposed as rootView.
 */
package co.talnenex.cake.pointsbar.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.Styleables
import co.talnenex.cake.ViewIds
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.setFonts as applyMontserratTexts
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.viewtype.ScreenType
import co.talnenex.cake.navigation.MainNavigator
import co.talnenex.cake.playtime.model.WinPrizeModel
import co.talnenex.cake.pointsbar.presenter.PointsBarPresenter
import co.talnenex.cake.dailybonus.ui.BankPointsView as PointsBarTarget
import co.talnenex.cake.utils.FontType

class PointsBarView(context: Context, attr: AttributeSet?) : BaseMvpView<PointsBarPresenter, PointsBarTarget>(context, attr),
    PointsBarTarget, BaseView {

    /**
     * Lazy because parent is only set once the view has been added to a layout, not during
     * construction.
     */
    private val parentView by lazy { parent as ViewGroup }
    private val coinsAnchorView by lazy { findViewById<ImageView>(ViewIds.bankCoins) }
    /**
     * Cast at construction, so creating this view in a context that isn't a BaseView throws
     * ClassCastException.
     */
    private val host = context as BaseView

    init {
        val styled = context.obtainStyledAttributes(Styleables.PointsBarView)
        inflate(R.layout.view_points_bar)
        findViewById<TextView>(ViewIds.open_close_ceh_text_view).setOnClickListener { presenter.onToggleClicked() }
        styled.recycle()
        // Skipped in the layout editor preview, so the presenter is injected only at runtime.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
        applyMontserratTexts(
            FontType.MONSTERRAT_EXTRA_BOLD,
            findViewById<AppCompatTextView>(ViewIds.bank_points_text_view),
            findViewById<TextView>(ViewIds.open_close_ceh_text_view)
        )
    }

    override fun showRewardAmount(pointsEarned: Int) {
        // Inflated without attaching, then added by hand so it can be removed again when its
        // animation ends.
        val pointsPlusView = inflate(R.layout.animationitem_points_bar_plus_points, false) as TextView
        addView(pointsPlusView)
        pointsPlusView.text = context.resources.getString(R.string.points_earned, pointsEarned.toString())
        pointsPlusView.x = findViewById<AppCompatTextView>(ViewIds.bank_points_text_view).x
        // Starts half the label height above the bank points text.
        pointsPlusView.y = findViewById<AppCompatTextView>(ViewIds.bank_points_text_view).y - findViewById<AppCompatTextView>(ViewIds.bank_points_text_view).height / 2
        val alphaDownAnimator = ObjectAnimator.ofFloat(pointsPlusView, "alpha", 1.0f, 0.0f).apply {
            interpolator = AccelerateInterpolator()
        }
        // Rises by twice the text height while fading; e.g. with text y 100 and height 40, the
        // label starts at 80 and ends at 0.
        val traverseDownAnimator = ObjectAnimator.ofFloat(
            pointsPlusView,
            "y",
            pointsPlusView.y,
            pointsPlusView.y - findViewById<AppCompatTextView>(ViewIds.bank_points_text_view).height * 2
        ).apply {
            interpolator = AccelerateInterpolator()
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaDownAnimator, traverseDownAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Removing the label here keeps repeated rewards from piling up child views.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeView(pointsPlusView)
            }
        })
        animatorSet.duration = 1_000
        animatorSet.start()
    }

    override fun showProgress(from: Int, to: Int) {
        // Counts the shown number from the old total to the new one over one second, e.g. 120 to
        // 150. Each frame writes through setBankPoints, overriding the final value the presenter
        // sets right after, until the count ends on the new total.
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 1_000
        animator.addUpdateListener { animation ->
            setBankPoints(animation.animatedValue as Int)
        }
        animator.start()
    }

    override fun showBonus(listener: ViewEvents.BonusEvent) {
        (context as? MainNavigator)?.showPrompt(listener)
    }

    /**
     * Both the presenter and the count-up animation write the number through here, formatted by
     * formatNumber into the coins string.
     */
    override fun setBankPoints(bankPoints: Int) {
        findViewById<AppCompatTextView>(ViewIds.bank_points_text_view).text = context.getString(R.string.coins,
        bankPoints.formatNumber())
    }

    override fun refresh() {
        // The bold span starts one character past the length of close_your, so
        // close_your_earning_screen must begin with that text plus one separator for the right
        // part to be bold.
        findViewById<TextView>(ViewIds.open_close_ceh_text_view).text = SpannableString(resources.getString(R.string.close_your_earning_screen)).apply {
            setSpan(StyleSpan(Typeface.BOLD), resources.getString(R.string.close_your).length + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun hideProgress() {
        findViewById<TextView>(ViewIds.open_close_ceh_text_view)
            .text = SpannableStringBuilder(resources.getString(R.string.open_your_earning_screen)).apply {
            // Same rule with open_your and open_your_earning_screen.
            setSpan(StyleSpan(Typeface.BOLD), resources.getString(R.string.open_your).length + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * This and the overrides below forward unchanged to the host context.
     */
    override fun getCurrentScreen(): Screen? {
        return host.getCurrentScreen()
    }

    override fun getCurrentScreenType(): ScreenType? {
        return host.getCurrentScreenType()
    }

    /**
     * The parent layout, not this view's own root.
     */
    override val rootView: ViewGroup
        get() = parentView

    override val coinsAnimationAnchorView: View
        get() = coinsAnchorView

    override fun showDeliveryDetailScreen(reward: Reward) {
        host.showDeliveryDetailScreen(reward)
    }

    override fun showWinPrizePrizeDeliveryDetailsView(winPrizeModel: WinPrizeModel) {
        host.showWinPrizePrizeDeliveryDetailsView(winPrizeModel)
    }

    override fun showGiftShopDetailScreen(rewardId: Int) {
        host.showGiftShopDetailScreen(rewardId)
    }

    override fun showCollectScreen(earnedCoins: Int) {
        host.showCollectScreen(earnedCoins)
    }

    override fun showCoinsHistoryScreen() {
        host.showCoinsHistoryScreen()
    }

    override fun showGiftShopScreen() {
        host.showGiftShopScreen()
    }

    override fun showDailySpecials() {
        host.showDailySpecials()
    }

    override fun showInstantScreen() {
        host.showInstantScreen()
    }

    override fun showInstantScreen(deeplink: String) {
        host.showInstantScreen(deeplink)
    }

    override fun showProfileScreen() {
        host.showProfileScreen()
    }

    override fun showProfileEditScreen() {
        host.showProfileEditScreen()
    }

    override fun showRateUs() {
        host.showRateUs()
    }

    override fun showRewardVideoScreen() {
        host.showRewardVideoScreen()
    }

    override fun showWinPrizeScreen() {
        host.showWinPrizeScreen()
    }

    override fun showWatchScreen() {
        host.showWatchScreen()
    }

    override fun showWebPage(url: String) {
        host.showWebPage(url)
    }

    override fun clearBackStack() {
        host.clearBackStack()
    }

    override fun finish() {
        host.finish()
    }

    override fun goToPreviousScreen(): Boolean {
        return host.goToPreviousScreen()
    }

    override fun showUseButtonPartnersScreen() {
        host.showUseButtonPartnersScreen()
    }
}
