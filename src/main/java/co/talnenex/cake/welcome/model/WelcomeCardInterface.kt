/*
 * A read-only view of a welcome card's text and completion state that must also be a CardInterface
 * and Parcelable.
 */
package co.talnenex.cake.welcome.model

import android.os.Parcelable
import co.talnenex.cake.api.card.CardInterface

interface WelcomeCardInterface : CardInterface, Parcelable {
    val title: String?
    val htmlBody: String?
    val htmlFooter: String?
    val actionButton: String?
    val complete : Boolean
}
