/*
 * Retrofit calls for the gift shop: fetch one gift or a page of gifts, buy a gift, list a user's
 * purchases and load the categories.
 */
package co.talnenex.cake.api.giftshop

import co.talnenex.cake.giftshop.model.RewardCategory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftShopService {

    @GET("/gift/{id}")
    fun getGift(@Path("id") rewardId: Int): Observable<ApiReward>

    /**
     * Retrofit leaves null query arguments out of the URL, and page defaults to 1 when Kotlin
     * callers omit it.
     */
    @GET("/gift")
    fun getGifts(
        @Query("category") category: String? = null,
        @Query("order") order: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int? = null,
        @Query("sortBy") sortBy: String? = null): Observable<List<ApiReward>>

    /**
     * The POST sends no body; the gift id travels only in the path.
     */
    @POST("/gift/{id}/buy")
    fun buyGift(@Path("id") rewardId: Int): Observable<ApiPurchase>

    @GET("/user/{id}/purchases")
    fun getUserPurchases(@Path("id") userId: String): Observable<List<ApiPurchase>>

    @GET("/gift/category")
    fun getGiftCategories(): Observable<List<RewardCategory>>

}
