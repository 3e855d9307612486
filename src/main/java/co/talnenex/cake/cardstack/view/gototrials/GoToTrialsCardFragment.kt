package co.talnenex.cake.cardstack.view.gototrials

import android.os.Bundle
import android.view.View
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.OfferCardFragment
import co.talnenex.cake.cardstack.presenter.gototrials.GoToTrialsPresenter
import co.talnenex.cake.cardstack.target.gototrials.GoToTrialsTarget
import co.talnenex.cake.extensions.openWebViewPage
import javax.inject.Inject

/**
 * Offer card for free trials; its button opens the article the card's info links to.
 */
class GoToTrialsCardFragment : OfferCardFragment(), GoToTrialsTarget {

    @Inject
    lateinit var presenter: GoToTrialsPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
        view.findViewById<View>(R.id.offer_action_button).setOnClickListener { presenter.onActionButtonClick() }
        presenter.takeTarget(this)
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        requireView().findViewById<View>(R.id.offer_action_button).performClick()
    }

    override fun showArticleScreen() {
        card.cardInfo.deeplinkDestination.takeUnless(String::isEmpty)?.let { activity.openWebViewPage(it) }
    }

    override fun title(): Int = R.string.go_to_trials_title
    override fun secondTitle(): Int = R.string.go_to_trials_second_title
    override fun infoText(): Int = R.string.go_to_trials_info_text
    override fun infoPic(): Int = R.drawable.ic_special_offer
    override fun buttonOnText(): Int = R.string.go_to_trials_button_text
    override fun behindText(): Int = R.string.go_to_trials_behind_text
    override fun backgroundGradient(): Int = R.drawable.gradient_coral_to_light_gold

    companion object {
        fun newInstance(card: OfferCard): GoToTrialsCardFragment =
            GoToTrialsCardFragment().also { it.setArguments(card) }
    }
}
