/*
 * An offer card whose action button opens a deeplink taken from the card's own info. The rest of
 * the class only returns fixed string, drawable and gradient resource ids for the
 * OfferCardFragment hooks. Instances are built through newInstance, which stores the card with
 * setArguments so the base class can expose it as card.
 */
package co.talnenex.cake.cardstack.view.current

import android.os.Bundle
import android.view.View
import co.giftloop.R
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.cardstack.OfferCardFragment
import co.talnenex.cake.extensions.openDeeplink

class CurrentCardFragment : OfferCardFragment() {

    // ------------------------------------------------------------------------
    // PUBLIC
    // ------------------------------------------------------------------------

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // requireView cannot throw here, because onViewCreated only runs once the fragment has a
        // view.
        requireView().findViewById<TextGradientButton>(ViewIds.offer_action_button).setOnClickListener { openCurrentGooglePlayPage() }
    }

    override fun onDestroyView() {
        // Adds nothing to the base teardown.
        super.onDestroyView()
    }

    // ------------------------------------------------------------------------
    // PRIVATE
    // ------------------------------------------------------------------------

    private fun openCurrentGooglePlayPage() {
        val cardInfo = card.cardInfo
        // A missing card info or destination falls back to an empty string, so the deeplink call
        // is still made rather than skipped.
        val deeplinkDestination = cardInfo?.deeplinkDestination ?: ""
        // While the fragment is detached, activity is null and nothing opens.
        activity?.openDeeplink(deeplinkDestination)
    }

    // ------------------------------------------------------------------------
    // BASE OVERRIDES
    // ------------------------------------------------------------------------

    override fun title(): Int = R.string.current_card_title

    override fun infoText(): Int = R.string.current_card_info_text

    override fun secondTitle(): Int = R.string.current_card_second_title

    override fun infoPic(): Int = R.drawable.ic_applications

    override fun buttonOnText(): Int = R.string.current_card_button_text

    override fun behindText(): Int = R.string.current_card_behind_text

    override fun backgroundGradient(): Int = R.drawable.gradient_yellow_pink

    companion object {
        /**
         * The card goes into the fragment's arguments rather than a constructor, because the
         * framework recreates fragments through the no-argument constructor.
         */
        fun newInstance(card: OfferCard): CurrentCardFragment {
            val fragment = CurrentCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }
}
