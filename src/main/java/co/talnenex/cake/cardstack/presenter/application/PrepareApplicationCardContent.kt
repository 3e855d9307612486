/*
 * Chooses an offer source by card type, loads one application from it and wraps it in an AppCard.
 * The stream fails with ApplicationIsNotAvailableException when no offer exists or its link is
 * blank. Fyber-backed types share getFyberApplication, which applies a selector to the loaded
 * offer list, while the other types delegate to AppOfDay fetches.
 */
package co.talnenex.cake.cardstack.presenter.application

import co.talnenex.cake.FyberOfferDay
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.api.card.Card
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.offer.repository.AppOfDay
import co.talnenex.cake.extensions.randomItem

import io.reactivex.Observable

import javax.inject.Inject

class PrepareApplicationCardContent @Inject constructor(val getAppOfDay: AppOfDay, val getFyberOfferDay: FyberOfferDay) {

    private fun getFyberApplication(getOffer: (List<Application>) -> Application): Observable<Application> {
        return getFyberOfferDay.loadFyberOffers().flatMap {
            // Checking for an empty list here means selectors such as randomItem and getBestOffer
            // never receive an empty list.
            if (it.offers.isEmpty()) {
                Observable.error(ApplicationIsNotAvailableException())
            } else {
                Observable.just(getOffer(it.offers))
            }
        }
    }

    fun getApp(card: Card, placement: String): Observable<AppCard> {
        val application =  when (card.type) {
            "app_random" -> getFyberApplication { list: List<Application> -> list.randomItem() }
            "app_featured" -> getFyberApplication { list: List<Application> -> list.randomItem() }
            "app_featured_random" -> getAppOfDay.fetchRandomOffer()
            "ayet_offer" -> getAppOfDay.fetchRandomOfferByPlacement(placement)
            "seldara_offer" -> getAppOfDay.fetchSeldaRaOffer(placement)

            // unknown or missing type: take the offer with the highest payout
            else -> getFyberApplication{ list: List<Application> -> getBestOffer(list) }
        }
        return application
                .compose(ApiSchedulerTransformer())
                .flatMap {
                    // A null or blank link fails the stream instead of producing a card that
                    // cannot be opened.
                    if (it.link.isNullOrBlank()) {
                        Observable.error<AppCard>(ApplicationIsNotAvailableException())
                    } else {
                        Observable.just(AppCard(it, card))
                    }
                }
    }

}

/**
 * Returns the first offer with the strictly highest payout. For example, payouts [5, 9, 9] pick
 * index 1. If no payout exceeds zero, index 0 is returned, and an empty list throws.
 */
fun getBestOffer(list: List<Application>): Application {
    var index = 0
    var payout = 0
    for (i in list.indices) {
        if (list[i].payout > payout) {
            index = i
            payout = list[i].payout
        }
    }
    return list[index]
}
