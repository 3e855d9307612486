/*
 * A GIF card view driven by GifCardPresenter. In onCreate the fragment is injected and then
 * handed, together with its card, to the presenter. The GifCardTarget overrides are the operations
 * the presenter can call on this fragment: loading state, the GIF image, and showing or disabling
 * the collect-coins button. Taps on that button go back to presenter.handleClickOnCollectCoins.
 * The Glide load reports its outcome to the presenter as a listener. swipeToNextCard forwards
 * completion to cardStackPresenter.
 */
package co.talnenex.cake.cardstack.view.gif

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.transition.Slide
import androidx.transition.TransitionManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.cardstack.presenter.gif.GifCardPresenter
import co.talnenex.cake.cardstack.target.gif.GifCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import javax.inject.Inject

class GifCardFragment : BaseCardFragment<GifCard>(), GifCardTarget {

    /**
     * Set only by inject(), so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: GifCardPresenter

    fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before takeTarget, which reads the lateinit presenter.
        inject()
        // The presenter receives the target before any view exists. Target methods use
        // requireView, so they throw IllegalStateException if called before onViewCreated or after
        // onDestroyView.
        presenter.takeTarget(this, card)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_card_gif, container, false)
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        // Card taps only act inside ChargingScreenActivity. In any other host they are ignored.
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun removeActionButtonListener() {
        val collectCoinsButton = requireView().findViewById<TextGradientButton>(ViewIds.gif_collect_coins_button)
        // An empty listener replaces the presenter callback, so taps do nothing while the button
        // stays clickable.
        collectCoinsButton.setOnClickListener {}
    }

    override fun setListenerToButton() {
        val collectCoinsButton = requireView().findViewById<TextGradientButton>(ViewIds.gif_collect_coins_button)
        collectCoinsButton.setOnClickListener {
            presenter.handleClickOnCollectCoins()
        }
    }

    override fun swipeToNextCard() {
        // When no card stack presenter is set, the call is skipped.
        cardStackPresenter?.onUserInteractionWithCardComplete()
    }

    override fun showButton(buttonText: String?) {
        val collectCoinsButton = requireView().findViewById<TextGradientButton>(ViewIds.gif_collect_coins_button)
        collectCoinsButton.text = buttonText
        val cardView = requireView().findViewById<ConstraintLayout>(ViewIds.gif_card_container)
        // animates the button's appearance within the card layout
        TransitionManager.beginDelayedTransition(cardView, Slide(Gravity.BOTTOM))
        // The visibility change must come after beginDelayedTransition so the bottom Slide
        // animates it.
        collectCoinsButton.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // GONE, used by hideLoading, also frees the bar's layout space.
        requireView().findViewById<View>(ViewIds.progress_bar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<View>(ViewIds.progress_bar).visibility = View.GONE
    }

    override fun showDefaultButton() {
        showButton(getString(R.string.label_collect_coins))
    }

    override fun loadGifImage(url: String?) {
        // Glide first shows a thumbnail at 10% of full size and falls back to the error drawable
        // on failure. The SOURCE disk strategy caches the original downloaded data.
        val gifImageView = requireView().findViewById<ImageView>(ViewIds.gif_image)
        // the presenter is notified about the outcome of the load
        Glide.with(context).load(url).asGif().thumbnail(0.1f).error(R.drawable.cat_mems_error).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(presenter).into(gifImageView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The card is stored as an argument so it survives fragment recreation.
         */
        fun newInstance(card: GifCard): GifCardFragment {
            val fragment = GifCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }
}
