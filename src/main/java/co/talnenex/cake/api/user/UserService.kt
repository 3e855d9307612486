package co.talnenex.cake.api.user

import co.talnenex.cake.api.BonusStreak
import co.talnenex.cake.api.charging.ChargingCoinsModel
import co.talnenex.cake.bonus.model.BonusResponse
import co.talnenex.cake.hangmytracking.model.HangymytrackingModel
import co.talnenex.cake.usebutton.model.MerchantResponse
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The account endpoints of the main API: sign-up and log-in, the user record and its settings,
 * coins and rewards bound to the user. "current" names the device's anonymous user before sign-up.
 */
interface UserService {

    @POST("user/signup")
    fun signup(@Body user: ApiUser): Observable<ApiUser>

    @POST("user/current/signup")
    fun signupCurrentUser(@Body user: ApiUser): Observable<ApiUser>

    /** [authString] is the Basic credential built from the e-mail and the hashed password. */
    @POST("user/login")
    fun login(@Header("Authorization") authString: String): Observable<ApiUser>

    @POST("user/login/facebook")
    fun loginFacebook(@Body body: LoginFacebookBody): Observable<ApiUser>

    @POST("user/current/login/facebook")
    fun authCurrentFacebook(@Body body: LoginFacebookBody): Observable<ApiUser>

    @POST("user/login/google")
    fun loginGoogle(@Body body: LoginGoogleBody): Observable<ApiUser>

    @POST("user/current/login/google")
    fun authCurrentGoogle(@Body body: LoginGoogleBody): Observable<ApiUser>

    @POST("user/password/forgot")
    fun forgotPassword(@Body body: HashMap<String, String>): Completable

    @GET("user/current")
    fun checkUserCurrent(): Observable<ApiUser>

    @POST("user/current/installed")
    fun notifyCurrentInstalled(): Observable<ApiUser>

    @POST("user/current/not-installed")
    fun notifyCurrentNotInstalled(): Observable<ApiUser>

    @GET("user/{user_id}")
    fun getUser(@Path("user_id") userId: String): Observable<ApiUser>

    @GET("user/{user_id}/points")
    fun getPoints(@Path("user_id") userId: String): Observable<ApiPointsModel>

    @PUT("user/{user_id}/property/{property}")
    fun changeUserProperty(
            @Path("user_id") userId: String,
            @Path("property") property: String,
            @Body value: RequestBody
    ): Observable<ApiUser>

    @PUT("user/{user_id}/password")
    fun changePassword(@Path("user_id") userId: String, @Body body: UpdatePasswordModel): Observable<ApiUser>

    @GET("user/{user_id}/streak")
    fun getUserStreak(@Path("user_id") userId: String): Observable<BonusStreak>

    @PUT("user/push-token")
    fun updatePushToken(@Body token: RequestBody): Completable

    @GET("user/charging/coins-per-time")
    fun getCoinsPerTime(): Observable<ChargingCoinsModel>

    @GET("user/charging/status")
    fun getChargingStatus(): Observable<ChargingCoinsModel>

    /** The reward callback of a watched AppLovin video. */
    @GET("video/max/reward")
    fun getCoinsVideoMax(
            @Query("android_id") androidId: String,
            @Query("user_id") userId: String,
            @Query("event_id") eventId: String,
            @Query("transaction_id") transactionId: String,
            @Query("placement") placement: String,
            @Query("ip") ip: String,
            @Query("amount") amount: String,
            @Query("platform") platform: String,
            @Query("app_id") appId: String
    ): Completable

    @POST("user/{user_id}/video/watch")
    fun getVideoWatch(@Path("user_id") userId: String, @Body body: VideoWatchBody): Completable

    @GET("partners")
    fun getPartners(@Query("page") page: Int, @Query("limit") limit: Int): Observable<List<MerchantResponse>>

    @GET("partners/{merchant_id}")
    fun getPartner(@Path("merchant_id") merchantId: String): Observable<List<MerchantResponse>>

    @GET("user/hangmy-tracking")
    fun getHangmyTracking(): Observable<HangymytrackingModel>

    @GET("user/{user_id}/coins")
    fun getUserCoins(@Path("user_id") userId: String): Observable<MothModel>

    @GET("user/bonuses")
    fun getBonuses(): Observable<BonusResponse>
}
