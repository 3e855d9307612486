/*
 * Retrofit calls for lock-screen bonuses: one fetches the active and next bonus, and the other
 * posts an action type as a form-encoded field.
 */
package co.talnenex.cake.api.lockscreen

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface LockScreenBonusApi {

    @FormUrlEncoded
    @POST("lockscreen/bonus/action")
    fun postBonusAction(@Field("actionType") actionType: String): Completable

    @GET("lockscreen/bonus")
    fun getBonus(): Observable<ApiLockScreenBonuses>

}
