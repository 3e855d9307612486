/*
 * Drives the survey card. onCreate caches the card's survey and pushes the title, question and
 * answers to the target. On submit it checks the selection, posts the answer, then advances the
 * card and publishes the survey's coins to pointsUpdatedRelay. Submit failures are only logged.
 */
package co.talnenex.cake.giftloopsurvey

import com.jakewharton.rxrelay2.PublishRelay
import co.giftloop.R
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.pointsbar.model.PointsUpdate
import timber.log.Timber

import javax.inject.Inject

class GiftloopSurveyPresenter @Inject constructor(
    private val getGiftloopSurvey: GetGiftloopSurvey,
    private val pointsUpdatedRelay: PublishRelay<PointsUpdate>
) : BasePresenter<GiftloopSurveyTarget>() {

    /**
     * Stays null if the card had no survey, and then a submit does nothing.
     */
    var survey: GiftloopSurvey? = null

    override fun onCreate() {
        val survey = target?.getGiftloopCard()?.survey
        this.survey = survey
        survey?.let {
            target?.setTitle(it.coins)
            target?.setQuestion(it.question)
            it.answers.forEach {
                target?.addAnswerOption(it.id, it.text)
            }
        }
    }

    fun onSubmitButtonClicked() {
        // A missing target gives -1, which counts as no answer.
        val selectedAnswerId = target?.getSelectedAnswerId() ?: -1

        // Ids of zero or below, including the -1 an unchecked RadioGroup returns, show the error
        // toast.
        if (selectedAnswerId > 0) {
            survey?.let {
                getGiftloopSurvey.submitAnswer(it.uuid, selectedAnswerId)
                    .subscribe({
                        target?.goToNextCard()
                        // Runs only after the post completes, so coins are published after a
                        // successful submit only.
                        syncBank()
                    }, Timber::e)
            }
        } else {
            target?.showErrorMessage(R.string.giftloop_survey_no_answer_selected_error)
        }
    }

    private fun syncBank() {
        this.survey?.let {
            val coins = it.coins
            // A 25-coin survey emits PointsUpdate(25).
            pointsUpdatedRelay.accept(PointsUpdate(coins))
        }
    }
}
