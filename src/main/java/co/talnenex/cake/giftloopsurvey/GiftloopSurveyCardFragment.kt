/*
 * Shows a survey card inside the card stack and acts as the view for an injected presenter. The
 * fragment inflates the layout, registers itself with the presenter and wires the submit button to
 * it. The presenter reads the survey from this fragment's card and then fills in the title with
 * the coin count, the question, and one radio button per answer. On submit, the presenter reads
 * the checked button's id and calls back either goToNextCard or showErrorMessage.
 */
package co.talnenex.cake.giftloopsurvey

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.GiftloopSurveyCard
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.utils.FontType

import javax.inject.Inject

class GiftloopSurveyCardFragment : BaseCardFragment<GiftloopSurveyCard>(), GiftloopSurveyTarget {

    @Inject
    lateinit var presenter: GiftloopSurveyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before onViewCreated touches the lateinit presenter, or that access
        // throws UninitializedPropertyAccessException.
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_card_giftloop_survey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target is registered before the click listener is set, so a submit click always
        // finds this fragment as the target.
        presenter.takeTarget(this)
        // The click only forwards to the presenter, which checks whether an answer is selected and
        // makes the network call.
        requireView().findViewById<TextGradientButton>(ViewIds.submit_button).setOnClickListener { presenter.onSubmitButtonClicked() }
        setFonts(FontType.MONSTERRAT_EXTRA_BOLD, requireView().findViewById<TextView>(ViewIds.title_text_view))
        setFonts(FontType.ROBOTO_BOLD, requireView().findViewById<TextView>(ViewIds.question_text_view))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun goToNextCard() {
        updateViewForCardCompleted()
    }

    /**
     * Taps on the card act only when the host is ChargingScreenActivity; in any other host they do
     * nothing, and the coordinates are not used.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun setTitle(coins: Int) {
        // The coin count fills the string resource's format argument, so 50 coins gives the title
        // with 50 in it.
        requireView().findViewById<TextView>(ViewIds.title_text_view).text = requireContext().getString(R.string.giftloop_survey_title, coins)
    }

    override fun setQuestion(question: String) {
        requireView().findViewById<TextView>(ViewIds.question_text_view).text = question
    }

    /**
     * Inflating with the RadioGroup as parent, but without attaching, gives the button the group's
     * layout params before addView puts it in the group.
     */
    override fun addAnswerOption(id: Int, answer: String) {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val radioButton = inflater.inflate(
            R.layout.layout_radio_button_giftloop_survey,
            requireView().findViewById<RadioGroup>(ViewIds.answers_radio_group),
            false
        ) as RadioButton

        // The view id is the answer's own id, so checkedRadioButtonId hands that answer id
        // straight back. Because the presenter treats ids of zero or below as no selection, answer
        // ids must be positive.
        radioButton.id = id
        radioButton.text = answer
        requireView().findViewById<RadioGroup>(ViewIds.answers_radio_group).addView(radioButton)
    }

    override fun getSelectedAnswerId(): Int {
        // Returns -1 when no button is checked, which the presenter reports as an error.
        return requireView().findViewById<RadioGroup>(ViewIds.answers_radio_group).checkedRadioButtonId
    }

    override fun getGiftloopCard(): GiftloopSurveyCard = card

    override fun showErrorMessage(stringId: Int) {
        Toast.makeText(requireContext(), requireContext().getString(stringId), Toast.LENGTH_SHORT)
            .show()
    }

    companion object {

        /**
         * Builds the fragment with the card attached through setArguments, which is where
         * getGiftloopCard later gets its survey.
         */
        fun newInstance(card: GiftloopSurveyCard): GiftloopSurveyCardFragment {

            val fragment = GiftloopSurveyCardFragment()

            fragment.setArguments(card)

            return fragment
        }
    }
}
