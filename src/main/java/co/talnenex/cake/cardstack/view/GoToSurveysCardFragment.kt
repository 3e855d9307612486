/*
 * Shows an offer card that sends the user to surveys. Its appearance comes from fixed resource ids
 * returned through OfferCardAppearance. Once the view exists, the fragment injects its
 * SurveyProviderPresenter, wires the action button to start surveys, and registers itself as the
 * presenter's target, which reports errors back through showError as a short toast.
 */
package co.talnenex.cake.cardstack.view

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
import co.talnenex.cake.cards.view.OfferCardAppearance
import co.talnenex.cake.providers.presenter.SurveyProviderPresenter
import javax.inject.Inject

class GoToSurveysCardFragment : OfferCardFragment(), OfferCardAppearance {

    companion object {
        /**
         * The card is stored through setArguments, so it survives fragment recreation by the
         * framework.
         */
        fun newInstance(card: OfferCard): GoToSurveysCardFragment {
            val fragment = GoToSurveysCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }

    @Inject
    lateinit var presenter: SurveyProviderPresenter

    /**
     * Each appearance getter returns a resource id, not a resolved value, so the caller decides
     * when to load it.
     */
    override fun backgroundGradient(): Int = R.drawable.gradient_cyan_light_green
    override fun behindText(): Int = R.string.go_to_survey_behinde_text
    override fun buttonOnText(): Int = R.string.go_to_survey_button_text
    override fun infoPic(): Int = R.drawable.ic_surveys
    override fun infoText(): Int = R.string.go_to_survey_infotext
    override fun secondTitle(): Int = R.string.go_to_survey_second_title
    override fun title(): Int = R.string.go_to_survey_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter only becomes available here, after super.onViewCreated has run, so the
        // base class's onViewCreated cannot use it.
        ChargerPay.getAppComponent().inject(this)
        // requireView() throws if the fragment has no view; this call is safe here because it runs
        // inside onViewCreated.
        requireView().findViewById<TextGradientButton>(ViewIds.offer_action_button).setOnClickListener { presenter.startSurveys() }
        presenter.takeTarget(this)
    }

    override fun showError(message: ErrorMessage) {
        // The error message is turned into text with this fragment's context and shown as a short
        // toast.
        Toast.makeText(context, message.toText(context), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
