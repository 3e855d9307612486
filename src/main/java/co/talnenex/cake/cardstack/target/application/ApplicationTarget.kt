/*
 * Defines the view side of an application card: it supplies and shows an Application, opens its
 * URL, and takes a callback for clicked AppCards.
 */
package co.talnenex.cake.cardstack.target.application

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.deeplink.model.Application

interface ApplicationTarget : LifecycleOwner, CardStackInterface {
    fun openApplication(applicationUrl: String)
    fun getApplication(): Application
    fun setCardClickListener(onCardClick: (card: AppCard) -> Unit)
    fun populateApplication(application: Application)
}
