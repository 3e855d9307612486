/*
 * Defines the request body that pairs email addresses with an invite link.
 */
package co.talnenex.cake.invitefriends.interactor

import androidx.annotation.Keep
import co.talnenex.cake.api.marker.MarkerApi
import javax.inject.Inject

class SendEmails @Inject constructor(private val referralService: MarkerApi) {

    @Keep
    data class Body(
            var emails: List<String>,
            var link: String
    )

}
