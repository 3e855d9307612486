/*
 * Forwards a small set of analytics events to the Customer.io event API under the stored user id.
 * Any other event, or one with a null or empty name, is dropped. Each request runs through
 * SchedulerTransformer and only logs its outcome.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.analytics.CustomerEventApi
import co.talnenex.cake.utils.PreferencesManager
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomerIoTracker @Inject constructor(private val preferencesManager: PreferencesManager,
                                            private val customerIOService: CustomerEventApi) : AnalyticsListener {
  private val eventsToSend = listOf(
      AnalyticsEvent.USER_CONNECTED_PHONE_TO_CHARGE,
      AnalyticsEvent.LAUNCH_CHARGING_SCREEN
  )

  override fun trackEvent(event: AnalyticsEvent, params: Map<String, String>?) {
    if (event in eventsToSend && !event.getEventName().isNullOrEmpty()) {
      // The returned subscription is not kept, so nothing here can cancel the request once it
      // starts.
      customerIOService.trackEvent(preferencesManager.userId, event.getEventName()).compose(SchedulerTransformer())
          .subscribe({ Timber.d("Event ${event.getEventName()} tracked and sent to Customer.io") },
              { Timber.e(it,
                  "Error happened while sending event ${event.getEventName()} to Customer.io with ${it.localizedMessage}") })
    }
  }
}
