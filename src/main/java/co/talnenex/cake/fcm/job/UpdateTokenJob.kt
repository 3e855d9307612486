/*
 * Retries the push-token upload as a Firebase JobDispatcher job. onStartJob asks Firebase for the
 * current instance token, and TokenSuccessListener uploads it. Its nested callbacks then call
 * jobFinished, asking for a reschedule only when the token lookup or the upload fails. onStopJob
 * disposes the pending upload.
 */
package co.talnenex.cake.fcm.job

import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.user.UserService
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.functions.Consumer
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class UpdateTokenJob : JobService() {

    @Inject lateinit var userService: UserService

    /**
     * Null until a token arrives. It holds the in-flight upload so onStopJob can cancel it.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    init {
        ChargerPay.getAppComponent().inject(this)
    }

    /**
     * The upload continues in TokenSuccessListener after this returns. If the token lookup fails,
     * the job is reported finished and rescheduled.
     */
    override fun onStartJob(job: JobParameters): Boolean {
        FirebaseInstanceId.getInstance()
                .instanceId
                .addOnSuccessListener(TokenSuccessListener(this, job))
                .addOnFailureListener { jobFinished(job, true) }
        // Returning true tells the dispatcher that work continues asynchronously, so each path
        // above must end in a jobFinished call.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        disposable?.dispose()

        // Returning true asks the dispatcher to retry a job that was stopped before finishing.
        return true
    }

    /**
     * Keeps the job and its parameters so the nested callbacks can report completion on the right
     * job.
     */
    private class TokenSuccessListener(
            val updateJob: UpdateTokenJob,
            val jobParameters: JobParameters
    ) : OnSuccessListener<com.google.firebase.iid.InstanceIdResult> {

        override fun onSuccess(tokenResult: com.google.firebase.iid.InstanceIdResult) {
            val token = RequestBody.create(
                    "text/plain".toMediaTypeOrNull(),
                    tokenResult.token)

            // Overwrites any earlier subscription; only the latest upload can be disposed by onStopJob.
            updateJob.disposable = updateJob.userService.updatePushToken(token)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(RetrySuccessAction(this),
                            RetryErrorConsumer(this))
        }

        private class RetrySuccessAction(
                val listener: TokenSuccessListener
        ) : io.reactivex.functions.Action {
            override fun run() {
                // Passing false means the upload succeeded, so no reschedule is requested.
                listener.updateJob.jobFinished(listener.jobParameters, false)
            }
        }

        private class RetryErrorConsumer(
                val listener: TokenSuccessListener
        ) : Consumer<Throwable> {
            override fun accept(exception: Throwable) {
                timber.log.Timber.e(exception)

                // Passing true asks the dispatcher to reschedule after a failed upload.
                listener.updateJob.jobFinished(listener.jobParameters, true)
            }
        }
    }

    companion object {
    }
}
