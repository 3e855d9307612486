/*
 * An offer card that sends its action button, and card taps inside ChargingScreenActivity, to
 * AppProviderPresenter. The fragment registers itself as the presenter's AppProviderTarget and
 * shows the presenter's errors as short toasts. Injection and registration happen in onViewCreated
 * rather than onCreate, so the presenter is only usable once a view exists. The rest of the class
 * returns fixed resource ids for the OfferCardFragment hooks.
 */
package co.talnenex.cake.cardstack.view.gotoapps

import android.os.Bundle
import android.view.View
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.OfferCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.providers.target.AppProviderTarget
import co.talnenex.cake.providers.presenter.AppProviderPresenter
import javax.inject.Inject

class GoToAppsCardFragment : OfferCardFragment(), AppProviderTarget {

    @Inject
    lateinit var presenter: AppProviderPresenter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every new view, so each view recreation injects again. It must precede the
        // listener and takeTarget, because the lateinit presenter throws if read earlier.
        ChargerPay.getAppComponent().inject(this)
        requireView().findViewById<TextGradientButton>(ViewIds.offer_action_button).setOnClickListener {
            // The presenter is read when the button is tapped, not when the listener is set.
            presenter.onOpenAppsClick()
        }
        // Registration happens after the listener is set, so taps reach the presenter only once it
        // knows its target.
        presenter.takeTarget(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            // Routing the tap through performClick gives card taps exactly the button's behaviour.
            requireView().findViewById<TextGradientButton>(ViewIds.offer_action_button).performClick()
        }
    }

    override fun showError(message: ErrorMessage) {
        // The ErrorMessage is turned into readable text using the current context.
        Toast.makeText(context, message.toText(context), Toast.LENGTH_SHORT).show()
    }

    override fun title(): Int = R.string.go_to_apps_title

    override fun infoText(): Int = R.string.go_to_apps_info_text

    override fun secondTitle(): Int = R.string.go_to_apps_second_title

    override fun infoPic(): Int = R.drawable.ic_applications

    override fun buttonOnText(): Int = R.string.go_to_apps_button_text

    override fun behindText(): Int = R.string.go_to_apps_behind_text

    override fun backgroundGradient(): Int = R.drawable.gradient_yellow_pink

    companion object {
        /**
         * The card goes through arguments so the framework can recreate the fragment with its
         * no-argument constructor.
         */
        fun newInstance(card: OfferCard): GoToAppsCardFragment {
            val fragment = GoToAppsCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }
}
