/*
 * Shows stored in-app notifications one at a time on the attached target and awards their points.
 * On each resume it fetches the repository's LiveData of all notifications and observes it against
 * the target's lifecycle. From each list it delivers, only the first entry is considered, and only
 * when nothing is already on display. Showing a notification sets the shared showing flag and
 * sends any positive points to the relay. It then starts two five-second timers: one hides the
 * bar, and the other deletes the entry and clears the flag.
 */
package co.talnenex.cake.inappnotification.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.inappnotification.model.Notification
import co.talnenex.cake.inappnotification.repository.NotificationRepository
import co.talnenex.cake.inappnotification.target.NotificationBarTarget
import co.talnenex.cake.pointsbar.model.PointsUpdate
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NotificationBarPresenter @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val pointsRelay: PublishRelay<PointsUpdate>
    ) : BasePresenter<NotificationBarTarget>() {
    /**
     * Set from the moment a notification is shown until its delete timer fires, so at most one
     * notification is started at a time.
     */
    private var showing = false
    private fun loadNotifications(){
        // Reset on each resume so that the first list delivered after resuming can show a
        // notification.
        showing = false
        addSubscription(notificationRepository.getAllNotifications()
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<LiveData<List<Notification>>> { notificationsLiveData ->
                    observeNotifications(notificationsLiveData)
                },

                LoggingConsumer { throwable ->
                    timber.log.Timber.e(throwable)
                }
            ))
    }
    /**
     * Observes live data containing all notifications, chooses one to show.
     * @param live_data Notification LiveData.
     */
    private fun observeNotifications(live_data: LiveData<List<Notification>>){
        // The target must be attached before onResume, or the !! throws; because the observer is
        // bound to the target's lifecycle, lists arrive only while the target is started.
        live_data.observe(target!!, Observer { notifications ->
            if (notifications != null) {
                try {
                    // An empty list makes first() throw NoSuchElementException; it is caught below
                    // and nothing is shown.
                    val notification =  notifications.first()    // Show first notification available.
                    // Example: for list [A, B] with showing false, A is shown; if [A, B] is
                    // delivered again before A's delete timer fires, it is ignored.
                    if (notification != null && !showing) {
                        showNotification(notification)
                    }
                } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                }


            }
        })
    }

    private fun showNotification(notification: Notification?) {
        showing = true

        if (notification != null) {
            target?.showNotification(notification)

            /*  Gift user with points for seeing this notification */
            if(notification.points > 0) pointsRelay.accept(
                PointsUpdate(
                    notification.points
                )
            )



            /* Show notification for 5 seconds and delete it from the repo after 5 seconds */
            addSubscription(
                Observable.timer(5, TimeUnit.SECONDS)    // Display for 5 seconds.
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        target?.hideNotification()
                    },

                        Function1Consumer { throwable ->
                            timber.log.Timber.e(throwable)
                        }
                    )
            )

            // Deletion runs at the end of the 5 s display. Deleting clears showing, so the
            // next stored notification can be shown from then on.
            addSubscription(
                Observable.timer(5, TimeUnit.SECONDS)    // Delete after 5 seconds.
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        // Removing the shown entry means it is no longer first when the list is
                        // read again.
                        notificationRepository.delete(notification)
                        showing = false

                    },

                        Function1Consumer { throwable ->
                            timber.log.Timber.e(throwable)
                        }
                    )
            )
        }
    }


    override fun onResume() {
        super.onResume()
        loadNotifications()
    }

    override fun onStop() {
        super.onStop()
        // Only the bar is hidden here; the showing flag and any running timers are left untouched
        // by this method.
        target?.hideNotification()
    }

}
