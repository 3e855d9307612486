package co.talnenex.cake.offer.repository

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.instant.InstantApi
import co.talnenex.cake.deeplink.model.Application
import io.reactivex.Observable
import javax.inject.Inject

/**
 * To fetch the app of the day
 */
class AppOfDay @Inject constructor(
        private val instantService: InstantApi) {


    /**
     * Fetch Random offer
     * Application represents the instant payout deeplink
     */
    fun fetchRandomOffer(): Observable<Application> {
        // All four fetches go through the same ApiSchedulerTransformer. A new fetch should do the
        // same so every caller sees one behaviour.
        return instantService.getRandomApp().compose(ApiSchedulerTransformer())
    }

    /**
     * Fetch random offer for given placement
     * Application represents the instant payout deeplink
     */
    fun fetchRandomOfferByPlacement(placement: String): Observable<Application> {
        // placement is forwarded as given, and nothing here checks it for emptiness.
        return instantService.getAyetApp(placement).compose(ApiSchedulerTransformer())
    }

    /**
     * Fetch Ayet offer by id
     * Application represents the instant payout deeplink
     */
    fun fetchAyetOffer(id: String): Observable<Application> {
        return instantService.getAyetAppByOffer(id).compose(ApiSchedulerTransformer())
    }

    /**
     * Fetch SeldaRa app by Placement Id
     * Application represents the instant payout deeplink
     */
    fun fetchSeldaRaOffer(placement: String): Observable<Application> {
        // The argument is a placement id, not an offer id as in fetchAyetOffer.
        return instantService.getSeldaraApp(placement).compose(ApiSchedulerTransformer())
    }


}
