/*
 * Fills the application card from its target once the presenter is created, then handles clicks by
 * opening the application's link and tracking the click.
 */
package co.talnenex.cake.cardstack.presenter.application

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.target.application.ApplicationTarget
import co.talnenex.cake.common.BasePresenter

import javax.inject.Inject

class ApplicationPresenter @Inject constructor(val analyticsTracker: AnalyticsTracker): BasePresenter<ApplicationTarget>() {

    private fun showApplication() {
        target?.run {
            populateApplication(getApplication())
            // The click listener is attached only after the application is populated.
            setCardClickListener(::onCardClick)
        }
    }

    fun onCardClick(card: AppCard) {
        target?.run {
            // A null link skips opening, but the click is still tracked (when the card knows its
            // placement).
            getApplication().link?.let { openApplication(it) }
            placement?.let { analyticsTracker.trackAppCardClick(card, it) }
        }
    }

    /**
     * Population happens only here, so with no target attached at creation nothing is shown or
     * wired.
     */
    override fun onCreate() {
        showApplication()
    }
}
