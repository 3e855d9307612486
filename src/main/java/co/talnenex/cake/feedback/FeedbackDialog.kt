/*
 * Runs the feedback dialog: a rating step first, then either a problem form or review buttons,
 * depending on how FeedbackPresenter reacts to the chosen rating. The init block injects the
 * presenter and sets the layout, and onCreate then attaches the dialog to the presenter before
 * binding listeners, so every view lookup and presenter call happens after both are ready. The
 * rating bar and spinner write the rating, problems and selectedProblemId fields, and the send
 * button reads them to build the ApiProblemRequest. The presenter calls back into the public show
 * and lock methods to switch steps.
 */
package co.talnenex.cake.feedback

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar.OnRatingBarChangeListener
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import co.talnenex.cake.feedback.model.Problem
import co.talnenex.cake.feedback.presenter.FeedbackPresenter

import javax.inject.Inject

/**
 * Dialog that asks the user to rate the app and, for a low rating, to report a problem.
 */
class FeedbackDialog(context: Context) : Dialog(context), AdapterView.OnItemSelectedListener {
    /**
     * Filled by the inject call in init; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: FeedbackPresenter
    /**
     * Last value reported by the rating bar, 0f until the user touches it; sent with the problem
     * report.
     */
    private var rating: Float = 0f
    /**
     * Spinner position i maps to the entry at index i, which onItemSelected relies on.
     */
    private val problems: MutableList<Problem> = ArrayList()
    /**
     * Starts at 0, becomes the first problem's id once problems arrive, then follows the spinner;
     * the send button falls back to 0 if it is null.
     */
    var selectedProblemId: Int? = 0
        private set

    /**
     * Injection comes first because onCreate calls the presenter, and requestWindowFeature must
     * run before setContentView or Android rejects it.
     */
    init {
        ChargerPay.getAppComponent().inject(this)
        setCanceledOnTouchOutside(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.feedback_layout)
    }


    /**
     * Called from onCreate, after the layout is set, so every findViewById here finds its view.
     */
    private fun bindListeners() {
        findViewById<TextGradientButton>(ViewIds.not_now_button).setOnClickListener {
            presenter.onNotNowClicked()
            dismiss()
        }
        findViewById<TextGradientButton>(ViewIds.send_problem_button).setOnClickListener {
            val editText = findViewById<EditText>(ViewIds.problem_edit_text)
            // Blank input sends nothing and keeps the dialog open; for example, an empty field
            // only swaps in the error background.
            if (editText.text.toString().length > 0) {
                val apiProblemRequest = ApiProblemRequest(selectedProblemId ?: 0, editText.text.toString(), rating, Build.VERSION.SDK_INT.toString(), "")
                presenter.sendProblem(apiProblemRequest)
                dismiss()
            } else {
                editText.background = ContextCompat.getDrawable(context, R.drawable.edit_corner_radius_error)
            }
        }

        val ratingBar = findViewById<AppCompatRatingBar>(ViewIds.rating_bar)

        // The rating is stored before the presenter reacts, so a later send carries it; the
        // lambda's rating shadows the field.
        ratingBar.onRatingBarChangeListener = OnRatingBarChangeListener { _, rating, _ ->
            setRating(rating)
            presenter.onRatingChanged(rating)
        }

        val claimBonus = findViewById<TextGradientButton>(ViewIds.review_button)

        // The presenter opens the store whether or not the bonus request succeeds.
        claimBonus.setOnClickListener {
            presenter.claimRateBonus()
        }
    }
    /**
     * Makes the rating bar read-only.
     */
    fun lockRatingBar() {
        // An indicator bar only displays its value, so the user cannot change the rating again
        // once the problem form is shown.
        val ratingBar = findViewById<AppCompatRatingBar>(ViewIds.rating_bar)
        ratingBar.setIsIndicator(true)
    }
    /**
     * Stores the rating chosen by the user. Default value is 0.0.
     */
    fun setRating(rating: Float) {
        this.rating = rating
    }
    /**
     * Opens the app's page in the store and closes the dialog.
     */
    fun openStore() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.feedback")))
        dismiss()
    }
    /**
     * Fills the problem spinner and preselects the first problem.
     */
    fun showProblems(problems: List<Problem>) {
        // An empty list leaves the spinner without an adapter and selectedProblemId at its
        // previous value.
        if (problems.isNotEmpty()) {
            selectedProblemId = problems.first().id
            this.problems.addAll(problems)
            val adapter = ArrayAdapter<String>(context, R.layout.spinner_item, problems.map { it.problem })
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            val spinner = findViewById<Spinner>(ViewIds.problem_spinner)
            spinner.adapter = adapter
            // Each selection sets selectedProblemId from the problems list at the same position.
            spinner.onItemSelectedListener = this
        }
    }
    /**
     * Shows the review and not-now buttons when the rating is above 3 stars
     * (see onRatingChanged in presenter)
     */
    fun showReviewButtons() {
        findViewById<Button>(ViewIds.review_button).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.not_now_button).visibility = View.VISIBLE
    }
    /**
     * Required for default Feedback rating UI step
     */
    fun showRatingStep() {
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.title_text_view).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.content_text_view).visibility = View.VISIBLE

    }
    /**
     * Required to show form in case RatingBar <= 3 stars
     */
    fun showProblemForm() {
        // The rating bar is hidden here because the presenter has already locked it and the form
        // replaces it.
        findViewById<AppCompatRatingBar>(ViewIds.rating_bar).visibility = View.GONE
        findViewById<Spinner>(ViewIds.problem_spinner).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.title_text_view).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.send_problem_button).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.not_now_button).visibility = View.VISIBLE
        findViewById<EditText>(ViewIds.problem_edit_text).visibility = View.VISIBLE
    }

    /**
     * attachView shows the rating step and starts loading problems before any listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        bindListeners()
    }

    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // With the presenter's two-entry fallback list, for example, position 1 gives id 1.
        selectedProblemId = problems[position].id
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
