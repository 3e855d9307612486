/*
 * Shows a modal rate-us prompt with a star bar and action buttons, and can switch to a
 * problem-report form with a category spinner and a free-text field. The constructor inflates the
 * layout and wires the buttons and the rating bar to the RateUsListener. Callers then fill in
 * titles, labels, problems and visibility through the public setters. The current rating and the
 * selected problem id live in fields that the send button reads to build an ApiProblemRequest.
 * Because the listener is also the dismiss listener, each button that closes the dialog also
 * triggers its onDismiss callback.
 */
package co.talnenex.cake.rateus

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat

import co.giftloop.R
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import co.talnenex.cake.extensions.setTextFromHtml
import co.talnenex.cake.feedback.model.Problem

class RateUsDialog(context: Context, listener: RateUsListener) : Dialog(context), AdapterView.OnItemSelectedListener {

    /**
     * Starts at 0, is set to the first problem's id by setProblems, and then follows the spinner;
     * a null is sent as 0.
     */
    private var selectedProblemId: Int? = 0
    /**
     * Mirrors the rating bar through its change listener, so a problem report carries the stars
     * chosen before it.
     */
    private var rating: Float = 0.0f
    /**
     * Kept in spinner order so that onItemSelected can map a row position back to a Problem id.
     */
    private val problems = mutableListOf<Problem>()

    init {
        // Touching outside is ignored, so the dialog closes only through its buttons or a back
        // press.
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.rate_us)

        bindListeners(listener)
    }

    private fun bindListeners(listener: RateUsListener) {
        findViewById<TextGradientButton>(ViewIds.action_button).setOnClickListener {
            listener.onActionClicked()
            this.dismiss()
        }

        findViewById<TextGradientButton>(ViewIds.not_now_button).setOnClickListener {
            listener.onNotNowClicked()
            this.dismiss()
        }

        findViewById<TextGradientButton>(ViewIds.not_now_feedback_button).setOnClickListener {
            this.dismiss()
        }

        // This button only hides itself and notifies the listener; the dialog stays open, and
        // showFeedbackLayout is what switches to the report form.
        findViewById<TextGradientButton>(ViewIds.have_a_problem_button).setOnClickListener {
            it.visibility = GONE
            listener.onProblemClicked()
        }
        findViewById<TextGradientButton>(ViewIds.send_problem_button).setOnClickListener {
            val textLength = findViewById<EditText>(ViewIds.problem_edit_text).text.toString().length
            // Any non-empty text is accepted, even whitespace: "  " has length 2 and is sent.
            if (textLength > 0) {
                val problemId = selectedProblemId ?: 0
                val problemText = findViewById<EditText>(ViewIds.problem_edit_text).text.toString()
                val rating = rating
                val osVersion = Build.VERSION.SDK_INT.toString()
                val appVersion = ""
                val apiProblemRequest = ApiProblemRequest(problemId, problemText, rating, osVersion, appVersion)
                listener.sendProblem(apiProblemRequest)
                this.dismiss()
            } else {
                // An empty description is not sent; the field is marked as erroneous instead.
                findViewById<EditText>(ViewIds.problem_edit_text).background = ContextCompat.getDrawable(context, R.drawable.edit_corner_radius_error)
            }
        }
        // Registering the listener here means each dismiss() above also reaches listener.onDismiss
        // after the click callback has run.
        this.setOnDismissListener(listener)
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, r, _ ->
            rating = r
            listener.onRatingChanged(r)
        }
    }

    /**
     * Turns the bar into a display-only indicator so the shown rating can't be changed, and hides
     * the feedback not-now button.
     */
    fun makeRatingReadOnly() {
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).setIsIndicator(true)
        findViewById<TextGradientButton>(ViewIds.not_now_feedback_button).visibility = GONE
    }

    fun setSubtitleText(subTitle: String) {
        findViewById<TextView>(ViewIds.content_text_view).setTextFromHtml(subTitle)
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(ViewIds.title_text_view).setTextFromHtml(title)
    }

    /**
     * An empty list leaves the spinner hidden and selectedProblemId unchanged. Otherwise the first
     * id is preselected, so a report sent without touching the spinner uses the first problem.
     */
    fun setProblems(problems: List<Problem>) {
        if (problems.isNotEmpty()) {
            selectedProblemId = problems.first().id
            this.problems.addAll(problems)
            val problemsTexts = mutableListOf<String>()
            problems.forEach { problemsTexts.add(it.problem) }
            val dataAdapter = ArrayAdapter(context, R.layout.spinner_item, problemsTexts)
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            findViewById<Spinner>(ViewIds.problem_spinner).apply {
                adapter = dataAdapter
                onItemSelectedListener = this@RateUsDialog
                visibility = VISIBLE
            }
        }
    }

    fun setRatingBarValue(rating: Float) {
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).rating = rating
    }

    /**
     * Both buttons are made visible here, so calling this is what reveals them.
     */
    fun setButtonLabels(actionButtonText: String, notNowButtonText: String) {
        findViewById<TextGradientButton>(ViewIds.action_button).visibility = VISIBLE
        findViewById<TextGradientButton>(ViewIds.not_now_button).visibility = VISIBLE
        findViewById<TextGradientButton>(ViewIds.action_button).text = actionButtonText
        findViewById<TextGradientButton>(ViewIds.not_now_button).text = notNowButtonText
    }

    fun setProblemButtonVisible(isVisible: Boolean) {
        findViewById<TextGradientButton>(ViewIds.have_a_problem_button).visibility = if(isVisible) VISIBLE else GONE
    }

    fun showNotNowFeedbackButton() {
        findViewById<TextGradientButton>(ViewIds.not_now_feedback_button).visibility = VISIBLE
    }

    /**
     * Hides the rating controls and shows the report form. The title and subtitle are replaced
     * with plain string resources, which overwrites any earlier setTitleText or setSubtitleText
     * values.
     */
    fun showFeedbackLayout() {
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).visibility = GONE
        findViewById<TextGradientButton>(ViewIds.action_button).visibility = GONE
        findViewById<TextGradientButton>(ViewIds.have_a_problem_button).visibility = GONE
        findViewById<TextView>(ViewIds.content_text_view).apply {
            visibility = VISIBLE
            text = context.getString(R.string.feedback_subtitle)
        }
        findViewById<TextView>(ViewIds.title_text_view).apply {
            visibility = VISIBLE
            text = context.getString(R.string.feedback_report)
        }
        findViewById<TextGradientButton>(ViewIds.send_problem_button).visibility = VISIBLE
        findViewById<TextGradientButton>(ViewIds.not_now_button).visibility = VISIBLE
        findViewById<EditText>(ViewIds.problem_edit_text).visibility = VISIBLE
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions index problems directly: with problems [id 7, id 9], choosing the second row
        // sets selectedProblemId to 9.
        selectedProblemId = problems[position].id
    }
}
