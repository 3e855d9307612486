/*
 * Receives Firebase Cloud Messaging callbacks. Each data message is routed by its "source" value:
 * reward sources become in-app notifications stored through NotificationSaver, mail sources raise
 * a system notification, "kochava" forwards a message to analytics, and "rate_us" stores a rate-us
 * entity. A new token is uploaded at once, and if that upload fails, retrying passes to the
 * recurring UpdateTokenJob. Dependencies are injected in the constructor, before either callback
 * runs.
 */
package co.talnenex.cake.fcm

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.fcm.job.UpdateTokenJob
import co.talnenex.cake.inappnotification.interactor.NotificationSaver
import co.talnenex.cake.inappnotification.InAppNotification
import co.talnenex.cake.inappnotification.model.Notification.NotificationStyle.GOOD
import co.talnenex.cake.rateus.data.RateUsLocalSource
import co.talnenex.cake.rateus.entity.RateUsEntity
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.Trigger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.functions.Consumer
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FCMReceiverService : FirebaseMessagingService() {

    @Inject lateinit var storeNotification: NotificationSaver
    @Inject lateinit var rateUsRepository: RateUsLocalSource
    @Inject lateinit var userService: UserService
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Injection runs at construction, so the lateinit fields are set before any message or token
     * arrives.
     */
    init {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val messageData = message.data
        val source = messageData["source"]
        // A missing or non-integer "points" value yields 0 instead of an exception: "25" gives 25,
        // while "25.5" or "abc" gives 0.
        val points = try {
            messageData["points"]?.toInt() ?: 0
        } catch (exception: Exception) {
            0
        }

        // A missing or unlisted source is dropped. Mail sources ignore the points, "kochava" does
        // nothing without a "message" key, and "rate_us" is built from the whole data map.
        if (source != null) {
            when (source) {
                "video" -> {
                    // Each reward notification pairs a message resource, the GOOD style, the
                    // parsed points and a view name that differs per source.
                    val notification = InAppNotification(
                            R.string.video_reward,
                            GOOD.value,
                            points,
                            "RewardVideoView")

                    storeNotification.save(notification)
                }
                "more" -> {
                    val notification = InAppNotification(
                            R.string.more_reward,
                            GOOD.value,
                            points,
                            "MoreView")

                    storeNotification.save(notification)
                }
                "mail_success" -> NotificationHelper.showNotification(
                        applicationContext,
                        R.string.mail_success)
                "mail" -> NotificationHelper.showNotification(
                        applicationContext,
                        R.string.mail_alert)
                "app" -> {
                    val notification = InAppNotification(
                            R.string.app_reward,
                            GOOD.value,
                            points,
                            "AppView")

                    storeNotification.save(notification)
                }
                "streak" -> {
                    val notification = InAppNotification(
                            R.string.streak_reward,
                            GOOD.value,
                            points,
                            "")

                    storeNotification.save(notification)
                }
                "surveys" -> {
                    val notification = InAppNotification(
                            R.string.poll_reward,
                            GOOD.value,
                            points,
                            "SurveyView")

                    // "poll" builds exactly the same notification as "surveys".
                    storeNotification.save(notification)
                } "poll" -> {
                    val notification = InAppNotification(
                            R.string.poll_reward,
                            GOOD.value,
                            points,
                            "SurveyView")

                    storeNotification.save(notification)
                }
                "inmarket" -> {
                    // "inmarket" reuses the RewardVideoView name that "video" also uses.
                    val notification = InAppNotification(
                            R.string.inmarket_reward,
                            GOOD.value,
                            points,
                            "RewardVideoView")
                    val content = """
                        inMarket push
                        Message: $message
                        Points: $points
                    """.trimIndent()

                    storeNotification.save(notification)
                }
                "kochava" -> messageData["message"]?.let { analyticsTracker.trackCustomEvent(it) }
                "rate_us" -> rateUsRepository.saveRateUs(RateUsEntity.fromMap(messageData))
            }
        }
    }

    /**
     * The token goes out as a text/plain body, and the upload runs on the RxJava io scheduler, so
     * this callback returns without waiting for it.
     */
    override fun onNewToken(newToken: String) {
         val pushTokenBody = RequestBody.create("text/plain".toMediaTypeOrNull(), newToken)

         userService.updatePushToken(pushTokenBody)
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .subscribe(EmptyAction, Consumer<Throwable> {
                     // This runs only when the upload fails, and the error is logged before the
                     // retry job is scheduled.
                     timber.log.Timber.e(it)

                     // Schedule a job that retries the token upload
                     val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(applicationContext))
                     // The job recurs and survives reboots (Lifetime.FOREVER) with a 0 to 10
                     // second window. UpdateTokenJob fetches the token itself, so newToken is not
                     // passed along.
                     val updateTokenJob = dispatcher.newJobBuilder()
                             .setService(UpdateTokenJob::class.java)
                             .setRecurring(true)
                             .setTag("update-token")
                             .setLifetime(Lifetime.FOREVER)
                             .setConstraints(2)
                             .setTrigger(Trigger.executionWindow(0, 10))
                             .build()

                     dispatcher.schedule(updateTokenJob)
                 })
    }

    /**
     * No-op success callback, because a completed upload needs no follow-up.
     */
    private object EmptyAction : io.reactivex.functions.Action {
        override fun run() {
            // Left Intentionally Empty
        }
    }

    companion object
}
