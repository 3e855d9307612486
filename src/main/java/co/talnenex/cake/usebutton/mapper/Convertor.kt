/*
 * Maps API response models to the app's Merchant and Offer models. Each merchant keeps its fields
 * and gets one offer: the entry in its offers whose id equals bestOfferId. The list overload
 * converts items in order and returns an empty list for null input.
 */
package co.talnenex.cake.usebutton.mapper

import co.talnenex.cake.usebutton.model.Merchant
import co.talnenex.cake.usebutton.model.MerchantResponse
import co.talnenex.cake.usebutton.model.Offer
import co.talnenex.cake.usebutton.model.OfferResponce

fun converter(item: MerchantResponse): Merchant {
    return Merchant(
            id = item.id,
            description = item.description,
            iconUrl = item.iconUrl,
            bannerUrl = item.bannerUrl,
            bannerHomePage = item.bannerHomePage,
            title = item.title,
            offer = converter(id = item.bestOfferId, offers = item.offers)
    )
}

fun converter(id: String?, offers: List<OfferResponce?>?): Offer {
    // This picks the first match, or null when offers is null or nothing matches. A null id
    // matches an entry that is null or has a null id.
    val bestOffer: OfferResponce? = offers?.firstOrNull { id == it?.id }
    return converter(bestOffer)
}

/**
 * A null item still produces an Offer, with every field null.
 */
fun converter(item: OfferResponce?): Offer {
    return Offer(
            id = item?.id,
            ratePercent = item?.ratePercent,
            rateFixed = item?.rateFixed,
            link = item?.link
    )
}

fun converter(list: List<MerchantResponse>?): List<Merchant> {
    val result = mutableListOf<Merchant>()
    list?.forEach {
        result.add(converter(item = it))
    }
    return result
}
