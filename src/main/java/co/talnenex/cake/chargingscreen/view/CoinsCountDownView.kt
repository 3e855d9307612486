/*
 * A custom view that shows a coin-earning countdown: a progress bar animated downward, a seconds
 * label, an earned-coins label and a collect button. It injects its presenter from the app
 * component and serves as the CountDownView that the presenter drives. On each collect click it
 * forwards the coins label text to the presenter. Its navigation methods start the home or
 * onboarding activity on a cleared task.
 */
package co.talnenex.cake.chargingscreen.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.chargingscreen.contract.CountDownView
import co.talnenex.cake.chargingscreen.presenter.CoinsCountDownPresenter
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate as inflateLayout
import co.talnenex.cake.extensions.setFonts as applyFont
import co.talnenex.cake.extensions.snackBar
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.onboarding.activity.OnBoardActivity
import co.talnenex.cake.utils.FontType

import kotlinx.android.synthetic.main.coins_count_down_view.view.*

class CoinsCountDownView(
    context: Context,
    attr: AttributeSet?
) : BaseMvpView<CoinsCountDownPresenter, CountDownView>(context, attr), CountDownView {


    // Animates the bar's progress linearly. It has no duration until startCountdown sets one, and
    // cancelCountdown stops it at its current value.
    var anim: ObjectAnimator

    init {
        inflateLayout(R.layout.coins_count_down_view)

        // Injection is skipped in edit mode so that the layout preview never calls into the app
        // component.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }

        anim = ObjectAnimator.ofInt(coin_progress_bar, "progress", ROTATION_START, ROTATION_END)
        anim.interpolator = LinearInterpolator()

        collect_button.setOnClickListener {
            // Sends the label text as displayed, so the presenter gets whatever setEarnedCoins
            // last wrote, or the layout's initial text.
            presenter.onCoinsReceived(coins_count_text_view.text.toString())
        }

        applyFont(
            FontType.MONSTERRAT_EXTRA_BOLD,
            countdown_text_view,
            coins_count_text_view
        )
    }

    // CLEAR_TASK together with NEW_TASK makes the started activity the root of a fresh task, so
    // pressing back does not return to this screen.
    private fun setFlags(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun startAttentionAnimation() {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.get_attention)
        collect_button.startAnimation(shakeAnimation)
    }

    override fun cancelCountdown() = anim.cancel()

    override fun openHomeScreen(coins: Int) {
        context.startActivity(Intent(context, HomeActivity::class.java).also {
            // The coin count travels under the "collected_coins" extra for HomeActivity to read.
            it.putExtra("collected_coins", coins)
            setFlags(it)
        })
    }

    override fun hideProgressBar() {
        coin_progress_bar.visibility = View.INVISIBLE
    }

    override fun startCountdown(duration: Long) {
        anim.duration = duration
        anim.start()
    }

    override fun showMaxLabel() {
        countdown_text_view.text = context.getString(R.string.max)
    }

    override fun showReconnectChargerMessage() {
        activity.snackBar(R.string.please_reconnect_charger).show()
    }

    override fun openOnBoardScreenAndClearBackStack() {
        context.startActivity(Intent(context, OnBoardActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    override fun setEarnedCoins(coins: Int) {
        coins_count_text_view.text = coins.toString()
    }

    override fun setTimeLeft(second: Long) {
        countdown_text_view.text = second.toString()
    }

    companion object {
        /**
         * The animator counts progress down from 360 to 0 over the set duration; halfway through a
         * 60000 ms countdown it reads 180.
         */
        private const val ROTATION_START = 360
        private const val ROTATION_END = 0
    }
}
