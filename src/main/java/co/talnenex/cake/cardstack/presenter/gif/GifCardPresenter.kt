/*
 * Presents a GIF reward card. On resume it shows loading and asks the target to load the card's
 * image, and Glide's success and failure callbacks both hide loading and reveal the collect
 * button. Collecting runs GetGifReward, swipes to the next card and reports the click, while a
 * failure restores the button listener. takeTarget(target, card) must run before onResume or
 * collection, because card is lateinit.
 */
package co.talnenex.cake.cardstack.presenter.gif

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.api.gif.GifReward
import co.talnenex.cake.cardstack.interactor.gif.GetGifReward
import co.talnenex.cake.cardstack.listener.CardEventListener
import co.talnenex.cake.cardstack.target.gif.GifCardTarget
import co.talnenex.cake.common.BasePresenter

import javax.inject.Inject

class GifCardPresenter @Inject constructor(private val getGifReward: GetGifReward,
                                           private val cardEventListener: CardEventListener) : BasePresenter<GifCardTarget>(), RequestListener<String, GifDrawable> {

    private lateinit var card: GifCard

    private fun showButton() {
        target?.hideLoading()
        val buttonText = card.info?.buttonText
        // Card-supplied button text takes priority, and null or empty text falls back to the
        // default button.
        if (buttonText.isNullOrEmpty()) target?.showDefaultButton() else target?.showButton(buttonText)
    }

    fun handleClickOnCollectCoins() {
        // Removing the button listener on subscribe blocks repeated collection while the request
        // is running.
        val subscription = getGifReward
                .execute(card)
                .doOnSubscribe { target?.removeActionButtonListener() }
                .subscribe({ _: GifReward? ->
                    target?.swipeToNextCard()
                    cardEventListener.onCardClick("gif", target?.placement)
                }) { target?.setListenerToButton() }
        addSubscription(subscription)
    }

    override fun onResume() {
        super.onResume()
        target?.setListenerToButton()
        target?.showLoading()
        target?.loadGifImage(card.info.imageUrl)
    }

    fun takeTarget(target: GifCardTarget, card: GifCard) {
        this.card = card
        takeTarget(target)
    }

    /**
     * Returning false lets Glide carry on with its normal handling of the target after the button
     * is shown.
     */
    override fun onException(e: Exception?,
                             model: String?,
                             target: Target<GifDrawable>?,
                             isFirstResource: Boolean
    ) = showButton().let { false }

    override fun onResourceReady(resource: GifDrawable?,
                                 model: String?,
                                 target: Target<GifDrawable>?,
                                 isFromMemoryCache: Boolean, isFirstResource: Boolean
    ) = showButton().let { false }
}
