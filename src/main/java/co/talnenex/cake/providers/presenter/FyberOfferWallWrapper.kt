/*
 * Requests an offerwall for a context with closeOnRedirect set to false. Results come back only
 * through the given RequestCallback, because the method returns nothing.
 */
package co.talnenex.cake.providers.presenter

import android.content.Context
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import javax.inject.Inject

class FyberOfferWallWrapper @Inject constructor() {

    fun requestOfferWall(requestCallback: RequestCallback, context: Context) {
        OfferWallRequester
                .create(requestCallback)
                .closeOnRedirect(false)
                .request(context)
    }
}
