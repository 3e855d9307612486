package co.talnenex.cake.verification.interactor

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Sends the email and phone verifications of the signed-in user. A verified phone is stored at
 * once; a verified email only after the mailed link was followed (GetUser reloads it).
 */
class UserDataVerify @Inject constructor(
    private val verificationService: VerificationService,
    private val preferencesManager: PreferencesManager
) {

    fun emailVerify(email: String): Completable =
        verificationService.verifyEmail(hashMapOf("email" to email))
            .doOnComplete { preferencesManager.email = email }
            .compose(SchedulerTransformer())

    fun resendLink(): Completable =
        verificationService.resendEmailLink().compose(SchedulerTransformer())

    fun phoneVerify(phone: String): Completable =
        verificationService.verifyPhone(hashMapOf("phone_number" to phone))
            .doOnComplete { preferencesManager.verifyPhone = true }
            .compose(SchedulerTransformer())
}
