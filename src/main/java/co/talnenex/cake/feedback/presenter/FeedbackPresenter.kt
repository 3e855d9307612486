/*
 * Drives the feedback dialog: attachView stores the dialog, shows the rating step and loads
 * problems, so it must run before any other method, because they all use the lateinit dialog.
 * Problems come from GetProblems, are mapped by ProblemsMapper and reach the dialog on the main
 * thread. The rating picks the next step, claiming the bonus always ends in the store, and problem
 * reports are sent without waiting for a result.
 */
package co.talnenex.cake.feedback.presenter

import android.content.DialogInterface
import android.util.Log

import co.talnenex.cake.api.feedback.model.ApiProblem
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import co.talnenex.cake.feedback.FeedbackDialog
import co.talnenex.cake.feedback.mapper.ProblemsMapper
import co.talnenex.cake.feedback.usecase.GetProblems
import co.talnenex.cake.feedback.usecase.SendProblem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FeedbackPresenter @Inject constructor(private val getProblems: GetProblems,
                                            private val problemRequest: SendProblem,
                                            val problemsMapper: ProblemsMapper) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }

    /**
     * Set only in attachView; calling any other method first throws.
     */
    private lateinit var feedbackDialog: FeedbackDialog


    fun attachView(feedbackDialog: FeedbackDialog) {
        this.feedbackDialog = feedbackDialog
        feedbackDialog.showRatingStep()
        loadProblems()
    }

    /**
     * Loads the problems for the spinner, falling back to a preset list on error.
     */
    private fun loadProblems() {
        // On any error from execute these two entries are emitted instead, so the spinner gets ids
        // 0 and 1.
        val listOfProblems = arrayListOf(ApiProblem(0, "problem 1"), ApiProblem(1, "problem 2"))
        // Results are delivered on the main thread because showProblems touches views; the Timber
        // handler only sees errors raised after onErrorReturn, such as in mapping.
        getProblems.execute().onErrorReturn { listOfProblems }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    feedbackDialog.showProblems(problemsMapper.mapProblems(it))
                }, timber.log.Timber::e)
    }


    private fun showProblemForm() {
        feedbackDialog.showProblemForm()
    }

    /**
     * A rating of 3 or less leads to the problem form, a higher one to the review buttons.
     */
    fun onRatingChanged(rating: Float) {
        // For example, 3.0 leads to the problem form and 3.5 to the review buttons.
        if (rating <= 3) {
            // Locking comes first so the bar cannot report another rating while the form is shown.
            feedbackDialog.lockRatingBar()
            showProblemForm()
        } else {
            feedbackDialog.showReviewButtons()
        }
    }

    fun claimRateBonus() {
        // Both the success and the error branch open the store, so the user reaches it even when
        // the bonus request fails.
        getProblems.getRateUsBonus().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Log.d("CheckBonus", "getRateUsBonus() SUCCESS")
            feedbackDialog.openStore()
        }, {
            feedbackDialog.openStore()
            Log.d("CheckBonus", "getRateUsBonus() ERROR - " + it.message)
        })

    }

    /**
     * Send problem to the server
     */
    fun sendProblem(problemRequest: ApiProblemRequest) {
        // The result and any error are ignored; the dialog has already been dismissed by the
        // caller.
        this.problemRequest.sendProblem(problemRequest).subscribe({
        }, {})
    }

    /**
     * Called when the user closes the dialog with the not-now button.
     */
    fun onNotNowClicked() {
    }
}
