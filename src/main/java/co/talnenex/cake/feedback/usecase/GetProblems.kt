/*
 * Wraps FeedbackService: execute returns the categories Single with no schedulers set, while
 * getRateUsBonus subscribes and delivers on the io scheduler, which the presenter then moves to
 * the main thread.
 */
package co.talnenex.cake.feedback.usecase

import co.talnenex.cake.api.feedback.model.ApiProblem
import co.talnenex.cake.api.feedback.FeedbackService

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads the preset feedback problems and claims the rate-us bonus.
 */
class GetProblems @Inject constructor(private val feedbackService: FeedbackService) {

    fun execute(): Single<List<ApiProblem>> {
        return feedbackService.getFeedbackCategories()
    }

    fun getRateUsBonus(): Completable {
        return feedbackService.giveFeedbackBonus().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }
}
