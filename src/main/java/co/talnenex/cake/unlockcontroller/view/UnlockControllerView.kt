/*
 * Provides the shared swipe controller view: it inflates the subclass's layout and, after the
 * first layout pass, attaches a touch listener that forwards down, drag and release positions to
 * the presenter. The presenter drives the screen back through the LockScreenView methods, each of
 * which looks up a child view by id and sets its visibility, alpha, x position, text or animation.
 * The listener reads the buttons' home x positions and the screen width once, so it must be
 * created only after the views are measured. Subclasses supply the layout id and perform
 * injection.
 */
package co.talnenex.cake.unlockcontroller.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import co.giftloop.R
import co.talnenex.cake.ViewIds
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.inflate as inflateView
import co.talnenex.cake.lockscreen.view.LockScreenView
import co.talnenex.cake.unlockcontroller.presenter.UnlockControllerPresenter
import co.talnenex.cake.utils.AndroidUtils
import javax.inject.Inject

abstract class UnlockControllerView<T : UnlockControllerPresenter>(context: Context,
                                                                   attr: AttributeSet?) :
        BaseMvpView<T, LockScreenView>(context, attr), LockScreenView {
    /**
     * Filled by the subclass's injection, which runs after this class's init block; it is used
     * only to convert the arrow slide distance from dp to pixels.
     */
    @Inject
    lateinit var androidUtils: AndroidUtils

    /**
     * Read in this class's init, before any subclass initializer runs, so an override must not
     * depend on subclass state; both subclasses return a constant layout id.
     */
    @get:LayoutRes
    abstract val viewLayout: Int

    init {
        inflateView(viewLayout)
        registerLayoutListener()
    }

    private fun registerLayoutListener() {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself makes this run once: a later layout pass would otherwise create
                // a new listener whose snapshot picks up button positions already moved by
                // dragging.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Created only now, because its constructor snapshots the measured x of both
                // buttons.
                setOnTouchListener(SwipeTouchListener())
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun showUnlockButton() {
        // Slides the right arrow left by x_delta_10 dp while fading it from opaque to transparent,
        // both restarting forever every duration_1000 ms; AnimationSet(true) makes the two parts
        // share one interpolator.
        val animation = AnimationSet(true)
        val transAnimation = TranslateAnimation(0F,
                androidUtils.dpToPx(-context.resources.getInteger(R.integer.x_delta_10)).toFloat(), 0F, 0F)
        transAnimation.duration = context.resources.getInteger(R.integer.duration_1000).toLong()
        transAnimation.repeatCount = Animation.INFINITE
        transAnimation.repeatMode = Animation.RESTART
        animation.addAnimation(transAnimation)

        val alpAnimation = AlphaAnimation(1f, 0f)
        alpAnimation.duration = context.resources.getInteger(R.integer.duration_1000).toLong()
        alpAnimation.repeatCount = Animation.INFINITE
        alpAnimation.repeatMode = Animation.RESTART
        animation.addAnimation(alpAnimation)

        findViewById<ImageView>(ViewIds.right_arrow).startAnimation(animation)
    }

    override fun hideUnlockButton() {
        val animation = AnimationSet(true)
        val transAnimation = TranslateAnimation(0F,
                androidUtils.dpToPx(context.resources.getInteger(R.integer.x_delta_10)).toFloat(),
                0F, 0F)
        transAnimation.duration = context.resources.getInteger(R.integer.duration_1000).toLong()
        transAnimation.repeatCount = Animation.INFINITE
        transAnimation.repeatMode = Animation.RESTART
        animation.addAnimation(transAnimation)

        val alpAnimation = AlphaAnimation(1f, 0f)
        alpAnimation.duration = context.resources.getInteger(R.integer.duration_1000).toLong()
        alpAnimation.repeatCount = Animation.INFINITE
        alpAnimation.repeatMode = Animation.RESTART
        animation.addAnimation(alpAnimation)

        findViewById<ImageView>(ViewIds.left_arrow).startAnimation(animation)
    }

    override fun setOfferButtonVisible(visible: Boolean) {
        findViewById<TextView>(ViewIds.unlock_coins_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stops the looping animation that hideUnlockButton starts on the left arrow.
     */
    override fun animateOfferButton() {
        findViewById<ImageView>(ViewIds.left_arrow).clearAnimation()
    }

    override fun setOfferCoinsTextXPosition(xPosition: Float) {
        // Animates over duration_100 ms, whereas setOfferButtonXPosition moves the same image at
        // once.
        findViewById<ImageView>(ViewIds.open_offer_image_view).animate()
                .setInterpolator(FastOutSlowInInterpolator())
                .x(xPosition)
                .setDuration(context.resources.getInteger(R.integer.duration_100).toLong())
                .start()
    }

    override fun setUnlockCoinsVisible(visible: Boolean) {
        findViewById<TextView>(ViewIds.offer_coins_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The parameter is used as an x coordinate: the unlock image glides to it over duration_100
     * ms.
     */
    override fun setUnlockCoinsTextXPosition(alpha: Float) {
        findViewById<ImageView>(ViewIds.unlock_image_view).animate()
                .setInterpolator(FastOutSlowInInterpolator())
                .x(alpha)
                .setDuration(context.resources.getInteger(R.integer.duration_100).toLong())
                .start()
    }

    override fun setOfferButtonEnabled(isEnabled: Boolean) {
        findViewById<ImageView>(ViewIds.right_arrow).visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Empties both coin labels; the tooltip view's visibility is handled by
     * setVisibleOfferTooltip.
     */
    override fun hideOfferTooltip() {
        findViewById<TextView>(ViewIds.unlock_coins_text).text = ""
        findViewById<TextView>(ViewIds.offer_coins_text).text = ""
    }

    override fun updateCoins() {
        findViewById<ImageView>(ViewIds.open_offer_image_view).startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.shake))
    }

    /**
     * Stops the looping animation that showUnlockButton starts on the right arrow.
     */
    override fun startBonusTimer() {
        findViewById<ImageView>(ViewIds.right_arrow).clearAnimation()
    }

    override fun getOfferTooltipText() = findViewById<TextView>(ViewIds.offer_tooltip_text_view).text.toString()

    override fun setUnlockButtonEnabled(isEnabled: Boolean) {
        findViewById<ImageView>(ViewIds.left_arrow).visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun setOfferButtonAlpha(alpha: Float) {
        findViewById<ImageView>(ViewIds.open_offer_image_view).alpha = alpha
    }

    override fun setOfferButtonXPosition(xPosition: Float) {
        findViewById<ImageView>(ViewIds.open_offer_image_view).x = xPosition
    }

    override fun setOfferCoinsTextAlpha(alpha: Float) {
        findViewById<TextView>(ViewIds.offer_coins_text).alpha = alpha
    }

    open fun setSwipeListener(unlockControllerListener: UnlockControllerPresenter.SwipeListener) {
        presenter.setListener(unlockControllerListener)
    }

    override fun setUnlockButtonAlpha(alpha: Float) {
        findViewById<ImageView>(ViewIds.unlock_image_view).alpha = alpha
    }

    override fun setUnlockButtonXPosition(xPosition: Float) {
        findViewById<ImageView>(ViewIds.unlock_image_view).x = xPosition
    }

    override fun setUnlockCoinsTextAlpha(alpha: Float) {
        findViewById<TextView>(ViewIds.unlock_coins_text).alpha = alpha
    }

    override fun setVisibleOfferTooltip(visible: Boolean) {
        findViewById<TextView>(ViewIds.offer_tooltip_text_view).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides timer_text, the same view that both timer-text setters below write to.
     */
    override fun setOfferCoinsVisible(visible: Boolean) {
        findViewById<TextView>(ViewIds.timer_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOfferTooltipText(text: String) {
        findViewById<TextView>(ViewIds.offer_tooltip_text_view).text = text
    }

    /**
     * Sets text for regular bonus timer
     */
    override fun setNextBonusTimerText(text: String) {
        // The leading newline puts the timer value after a line break inside the formatted label;
        // for example "04:59" is passed as "\n04:59".
        findViewById<TextView>(ViewIds.timer_text).text = context.getString(R.string.free_coins, "\n$text")
    }

    /**
     * Sets text active offer timer
     */
    override fun setActiveBonusTimerText(text: String) {
        findViewById<TextView>(ViewIds.timer_text).text = context.getString(R.string.expires_in, "\n$text")
    }

    /**
     * @param coins numbers of coin on button
     */
    override fun setCoinsText(coins: Int) {
        // Both coin labels get the same formatted count, so 50 coins fills the coins_text
        // placeholder with 50 in each.
        findViewById<TextView>(ViewIds.unlock_coins_text).text = context?.resources?.getString(R.string.coins_text, coins)
        findViewById<TextView>(ViewIds.offer_coins_text).text = context?.resources?.getString(R.string.coins_text,
                coins)
    }

    @SuppressLint("ClickableViewAccessibility")
    private inner class SwipeTouchListener : View.OnTouchListener {

        private fun isNeedTouch(aboveButtons: Float,
                                y: Float) = aboveButtons < y

        /**
         * These are snapshotted once in init: the home x of both buttons and the display width in
         * pixels. They are passed to the presenter on every drag and release, so later moves of
         * the buttons do not change them.
         */
        private val screenWidth: Int
        private var offerButtonX: Float
        private var unlockButtonX: Float

        init {
            unlockButtonX = findViewById<ImageView>(ViewIds.unlock_image_view).x
            offerButtonX = findViewById<ImageView>(ViewIds.open_offer_image_view).x
            screenWidth = resources.displayMetrics.widthPixels
        }

        /**
         * Returning true on down makes this view the target of the gesture, so later move and up
         * events keep arriving even though move returns false.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Only touches below the top edge of the buttons (with a small margin) are handled
            return if (isNeedTouch(findViewById<ImageView>(ViewIds.open_offer_image_view).y - 33f, event.y)) {
                // Example: with the offer image at y = 400 the threshold is 367, so a touch at y =
                // 380 is handled and one at y = 300 returns false. The check runs on every event,
                // so a finger that drifts above the threshold stops reaching the presenter, and
                // its release then never calls onTouchUp.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        presenter.onTouchDown(event.x)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        presenter.onDrag(event.x, offerButtonX, unlockButtonX, screenWidth)
                        false
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Cancel is handled like a release so an interrupted gesture still reaches
                        // onTouchUp; here the unlock x comes before the offer x, the reverse of
                        // the order in onDrag.
                        presenter.onTouchUp(unlockButtonX, offerButtonX, event.x, screenWidth,
                                event.y)
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }
}
