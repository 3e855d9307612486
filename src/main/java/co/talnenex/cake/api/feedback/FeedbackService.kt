/*
 * Retrofit calls to submit a problem report, claim a feedback bonus and fetch feedback categories.
 */
package co.talnenex.cake.api.feedback

import co.talnenex.cake.api.feedback.model.ApiProblem
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FeedbackService {

    /**
     * With no leading slash, this path resolves against the base URL's path, not the host root.
     */
    @POST("feedback")
    fun submitProblem(@Body user: ApiProblemRequest): Completable


    @POST("/feedback/bonuse")
    fun giveFeedbackBonus(): Completable

    @GET("/feedback/categories")
    fun getFeedbackCategories(): Single<List<ApiProblem>>
}
