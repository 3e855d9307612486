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
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter
import co.talnenex.cake.cardstack.target.OfferCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import javax.inject.Inject

/**
 * Offer card with a title, a second title, an info text and picture, a text behind the card and an
 * action button ([R.id.offer_action_button]). Subclasses give the default texts and pictures; the
 * card's info from the server replaces each text it carries (through [OfferCardPresenter]).
 */
abstract class OfferCardFragment : BaseCardFragment<OfferCard>(), OfferCardTarget {

    @Inject
    lateinit var basePresenter: OfferCardPresenter

    @StringRes abstract fun title(): Int
    @StringRes abstract fun secondTitle(): Int
    @StringRes abstract fun infoText(): Int
    @DrawableRes abstract fun infoPic(): Int
    @StringRes abstract fun buttonOnText(): Int
    @StringRes abstract fun behindText(): Int
    @DrawableRes abstract fun backgroundGradient(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this as OfferCardFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(backgroundGradient())
        view.findViewById<ImageView>(R.id.offer_info_image).setImageResource(infoPic())
        basePresenter.takeTarget(this)
        basePresenter.onCreate(card.cardInfo)
    }

    private fun text(id: Int) = requireView().findViewById<TextView>(id)

    override fun setFirstTitle(title: String) { text(R.id.offer_title).text = title }
    override fun setSecondTitle(secondTitle: String) { text(R.id.offer_second_title).text = secondTitle }
    override fun setInfoText(infoText: String) { text(R.id.offer_info_text).text = infoText }
    override fun setBackgroundText(backgroundText: String) { text(R.id.offer_behind_text).text = backgroundText }
    override fun setButtonText(buttonText: String) { text(R.id.offer_action_button).text = buttonText }

    override fun setDefaultsText() {
        text(R.id.offer_title).setText(title())
        text(R.id.offer_second_title).setText(secondTitle())
        text(R.id.offer_info_text).setText(infoText())
        text(R.id.offer_behind_text).setText(behindText())
        text(R.id.offer_action_button).setText(buttonOnText())
    }
}
