/*
 * Retrofit API for native surveys: one call fetches a random survey as ApiSurvey, the other posts
 * the chosen answer under the survey's uuid and completes without a body.
 */
package co.talnenex.cake.giftloopsurvey

import io.reactivex.Observable
import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GiftloopSurveyService {

    @POST("/native-survey/{uuid}/answer")
    fun submitSurvey(@Path("uuid") uuid: String, @Body body: SurveyAnswerBody): Completable

    @GET("/native-survey/random")
    fun getGiftloopSurvey(): Observable<ApiSurvey>

}
