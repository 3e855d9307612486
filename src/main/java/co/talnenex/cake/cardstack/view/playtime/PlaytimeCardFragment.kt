package co.talnenex.cake.cardstack.view.playtime

import android.os.Bundle
import android.view.View
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.OfferCardFragment
import co.talnenex.cake.navigation.MainNavigator
import javax.inject.Inject

/**
 * Offer card for playtime; its button opens the playtime screen of the home screen (from any other
 * screen, the home screen).
 */
class PlaytimeCardFragment : OfferCardFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
        view.findViewById<View>(R.id.offer_action_button).setOnClickListener {
            placement?.let { analyticsTracker.trackCardClickByType(card.type, it) }
            (activity as? MainNavigator)?.openPlaytimeScreen() ?: openHomeScreenAndClearBackStack()
        }
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        requireView().findViewById<View>(R.id.offer_action_button).performClick()
    }

    override fun title(): Int = R.string.playtime_card_title
    override fun secondTitle(): Int = R.string.playtime_card_second_title
    override fun infoText(): Int = R.string.playtime_card_info_text
    override fun infoPic(): Int = R.drawable.ic_random_app
    override fun buttonOnText(): Int = R.string.playtime_card_button_text
    override fun behindText(): Int = R.string.playtime_card_behind_text
    override fun backgroundGradient(): Int = R.drawable.gradient_blue_cyan

    companion object {
        fun newInstance(card: OfferCard): PlaytimeCardFragment =
            PlaytimeCardFragment().also { it.setArguments(card) }
    }
}
