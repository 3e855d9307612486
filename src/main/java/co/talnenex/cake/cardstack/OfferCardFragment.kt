package co.talnenex.cake.cardstack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.giftloop.R
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter
import co.talnenex.cake.cardstack.target.OfferCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import javax.inject.Inject

/**
 * A card that offers one action: titles, text, picture and button come from the card, or from the
 * subclass's defaults where the card leaves them empty. Subclasses wire the action button
 * (offer_action_button).
 */
abstract class OfferCardFragment : BaseCardFragment<OfferCard>(), OfferCardTarget {

    // Injected again by the subclasses' injectors; the own instance serves until then.
    @JvmField
    @Inject
    var basePresenter = OfferCardPresenter()

    @StringRes
    abstract fun title(): Int

    @StringRes
    abstract fun secondTitle(): Int

    @StringRes
    abstract fun infoText(): Int

    @DrawableRes
    abstract fun infoPic(): Int

    @StringRes
    abstract fun buttonOnText(): Int

    @StringRes
    abstract fun behindText(): Int

    @DrawableRes
    abstract fun backgroundGradient(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_card_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(backgroundGradient())
        view.findViewById<ImageView>(R.id.offer_info_pic).setImageResource(infoPic())
        basePresenter.takeTarget(this)
        basePresenter.onCreate(card.cardInfo)
    }

    override fun setFirstTitle(title: String) = setText(R.id.offer_first_title, title)

    override fun setSecondTitle(secondTitle: String) = setText(R.id.offer_second_title, secondTitle)

    override fun setInfoText(infoText: String) = setText(R.id.offer_info_text, infoText)

    override fun setBackgroundText(backgroundText: String) = setText(R.id.offer_behind_text, backgroundText)

    override fun setButtonText(buttonText: String) = setText(R.id.offer_action_button, buttonText)

    override fun setDefaultsText() {
        setFirstTitle(getString(title()))
        setSecondTitle(getString(secondTitle()))
        setInfoText(getString(infoText()))
        setBackgroundText(getString(behindText()))
        setButtonText(getString(buttonOnText()))
    }

    private fun setText(id: Int, text: String) {
        view?.findViewById<TextView>(id)?.text = text
    }
}
