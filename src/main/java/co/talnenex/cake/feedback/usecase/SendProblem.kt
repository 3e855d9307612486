package co.talnenex.cake.feedback.usecase

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import co.talnenex.cake.api.feedback.FeedbackService

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Sends a problem report to the backend.
 */
class SendProblem @Inject constructor(private val feedbackService: FeedbackService) {

    /**
     * Threading comes from SchedulerTransformer. Errors reach the subscriber unchanged.
     */
    fun sendProblem(apiProblemRequest: ApiProblemRequest): Completable {
        return feedbackService.submitProblem(apiProblemRequest).compose(SchedulerTransformer())
    }
}
