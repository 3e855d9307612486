/*
 * Fetches a survey and converts it to the validated model, and posts a chosen answer id for a
 * survey uuid as a Completable.
 */
package co.talnenex.cake.giftloopsurvey

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.SchedulerTransformer
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class GetGiftloopSurvey @Inject constructor(val service: GiftloopSurveyService) {

    /**
     * The map runs after the scheduler transformer, so a BrokenApiSurveyDataException thrown by
     * fromApiSurvey reaches subscribers as an error.
     */
    fun execute(): Observable<GiftloopSurvey> = service.getGiftloopSurvey()
        .compose(ApiSchedulerTransformer())
        .map { GiftloopSurvey.fromApiSurvey(it) }

    fun submitAnswer(surveyId: String, answerId: Int): Completable = service.submitSurvey(
        surveyId, SurveyAnswerBody(answerId)
    ).compose(SchedulerTransformer())
}
