/*
 * Shows a card-stack card that offers coins for watching a rewarded video, with an injected
 * presenter driving its views. onCreate injects the presenter before any view exists.
 * onViewCreated attaches this fragment as the presenter's target, hands over the card, binds the
 * card-stack placement, then styles and wires the views. The presenter calls back through the
 * target methods: showProgress swaps the play button for a spinner, enablePlayButton restores it,
 * and the completion callbacks mark the card done. Navigation requests go to the hosting context
 * only when it implements BaseView.
 */
package co.talnenex.cake.cardstack.view.video

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.VideoCard
import co.talnenex.cake.cardstack.presenter.video.VideoCardPresenter
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.GiftLoopProgress
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.getColor
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.reward.PlacementOrigin

import javax.inject.Inject

/**
 * Generic over the presenter so a subclass can use its own presenter type, provided it overrides
 * inject to fill that type.
 */
open class VideoCardFragment<P : VideoCardPresenter> : BaseCardFragment<VideoCard>(), VideoCardTarget {

    /**
     * Set by inject() during onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: P

    /**
     * Builds the idle prompt by colouring all of press_play_and_watch black and making its first N
     * characters bold, where N is the length of press_play. For example, a 10-character press_play
     * bolds characters 0–9. This relies on the longer string starting with the press_play text.
     */
    private fun setTextAndStyle(): SpannableStringBuilder {
        val pressLength = requireContext().getString(R.string.press_play).length
        val spannableBuilder = SpannableStringBuilder(requireContext().getString(R.string.press_play_and_watch))
        // SPAN_INCLUSIVE_INCLUSIVE lets the colour also cover text inserted at either end of the
        // range.
        spannableBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), 0, spannableBuilder.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            pressLength, 0
        )
        return spannableBuilder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_card_video, container, false)

    protected open fun inject() {
        // The unchecked cast lets the component's injector, declared for VideoCardPresenter, fill
        // this generic instance.
        ChargerPay.getAppComponent().inject(this as VideoCardFragment<VideoCardPresenter>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target is attached before the presenter receives the card, so any view callback it
        // makes while handling the card has a fragment to reach.
        presenter.takeTarget(this)
        presenter.onCreate(card)
        presenter.bindPlacement(PlacementOrigin.FROM_CARD_STACK)
        setupStyles()
        setupListeners()
    }

    override fun showVideoErrorPopup(maxAvailableVideo: Int) {
    }


    private fun setupListeners() {
        requireView().findViewById<ImageView>(ViewIds.rewardVideoPlaybutton).setOnClickListener {
            presenter.onPlayVideoClick()
        }
    }

    /**
     * All three headline texts share one horizontal orange-to-pink gradient from x=0 to x=280 in
     * each text's own coordinates. CLAMP keeps glyphs beyond 280 in the pink end colour. The coins
     * text shows the card's reward run through formatNumber.
     */
    private fun setupStyles() {
        val colors = getColor(R.color.orange_f85d61)
        val endColors = getColor(R.color.pink_f241c7)
        val shader = LinearGradient(
            0F, 0F, GRADIENT_END, 0f, colors,
            endColors, Shader.TileMode.CLAMP
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewEarn).paint.shader = shader
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewNow).paint.shader = shader
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewXCoins).paint.shader = shader
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewXCoins).text =
            getString(R.string.x_coins, card.rewardCoins.formatNumber())
        setFonts(
            FontType.MONSTERRAT_EXTRA_BOLD,
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewXCoins),
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewNow),
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewEarn)
        )
    }

    /**
     * Loading state: shows the play container, the animation and the progress views, hides the
     * play button, and shows the loading message. enablePlayButton undoes this.
     */
    override fun showProgress() {
        requireView().findViewById<RelativeLayout>(ViewIds.rewardVideoCardPlay).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.animationView).visibility = View.VISIBLE
        requireView().findViewById<GiftLoopProgress>(ViewIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.rewardVideoPlaybutton).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.rewardVideoMessage).text = requireContext().getString(R.string.loading_vidoe)
    }

    /**
     * The play-button drawable animation runs only on API 21 and above, while the coin shake runs
     * on every version.
     */
    override fun animateCardShowing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val playButton = requireView().findViewById<ImageView>(ViewIds.rewardVideoPlaybutton)
            playButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.anim_circle))
            // anim_circle is an animation-list (an AnimationDrawable), so the cast holds.
            val animatable = playButton.drawable as Animatable
            animatable.start()
        }
        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.move_coins)
        requireView().findViewById<ImageView>(ViewIds.coinsView).startAnimation(shakeAnimation)
    }

    override fun enablePlayButton(isEnableButton: Boolean) {
        // The nullable view check skips the update when the callback arrives with no view, where
        // requireView would throw. isEnableButton only sets the enabled state, and the button is
        // made visible either way.
        if (view?.findViewById<ImageView>(ViewIds.animationView) != null) {
            requireView().findViewById<ImageView>(ViewIds.animationView).visibility = View.GONE
            requireView().findViewById<GiftLoopProgress>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.rewardVideoPlaybutton).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.rewardVideoPlaybutton).isEnabled = isEnableButton
            requireView().findViewById<TextView>(ViewIds.rewardVideoMessage).text = setTextAndStyle()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here ensures presenter is set before onViewCreated first reads it.
        inject()
    }

    override fun onFragmentBecameVisibleToUser() {
        super.onFragmentBecameVisibleToUser()
        // activity is passed as is and can be null if the fragment is detached.
        presenter.onBecameVisibleToUser(activity)
    }

    /**
     * Taps act only inside ChargingScreenActivity, where they open the home screen and clear the
     * back stack. The tap coordinates are ignored.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity){
            openHomeScreenAndClearBackStack()
        }
    }

    override fun setInterstitialViewVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<View>(ViewIds.interstitialOverlayView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.interstitialOverlayView).visibility = View.GONE
        }
    }

    override fun updateViewForVideoStarted() {
        // Only the card the user currently sees reports the interaction. Nothing happens when
        // cardStackPresenter is null.
        if (userVisibleHint) {
            cardStackPresenter?.onUserInteractionWithCardStarted()
        }
    }

    override fun updateViewForVideoCompleted() {
        // A real completion follows the same path as simulateVideoComplete.
        updateViewForCardCompleted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun simulateVideoComplete(delay: Long) {
        // Completes the card after delay milliseconds through the view's handler. If there is no
        // view when this is called, nothing is scheduled.
        view?.postDelayed({
            updateViewForCardCompleted()
        }, delay)
    }

    /**
     * These navigation methods do nothing, or return null or false, when the context is not a
     * BaseView.
     */
    override fun clearBackStack() {
        (context as? BaseView)?.clearBackStack()
    }

    /**
     * Also returns false when the BaseView call itself returns null.
     */
    override fun goToPreviousScreen(): Boolean = (context as? BaseView)?.goToPreviousScreen() ?: false

    override fun getCurrentScreen(): Screen? = (context as? BaseView)?.getCurrentScreen()

    override fun finish() {
        (context as? BaseView)?.finish()
    }

    companion object {

        //gradient
        private const val GRADIENT_END = 280F
        fun newInstance(card: VideoCard): VideoCardFragment<VideoCardPresenter> {
            // Always builds the base presenter type, so subclasses with another presenter need
            // their own factory.
            return VideoCardFragment<VideoCardPresenter>().apply { setArguments(card) }
        }
    }
}
