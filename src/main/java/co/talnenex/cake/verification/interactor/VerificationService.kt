package co.talnenex.cake.verification.interactor

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The verification calls of the signed-in user; the auth header names the user.
 */
interface VerificationService {

    @POST("user/verify/email")
    fun verifyEmail(@Body body: HashMap<String, String>): Completable

    @POST("user/verify/email/resend")
    fun resendEmailLink(): Completable

    @POST("user/verify/phone")
    fun verifyPhone(@Body body: HashMap<String, String>): Completable
}
