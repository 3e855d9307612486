/*
 * Presenter for the install-and-earn card that records a view-apps card click when the open-apps
 * action fires.
 */
package co.talnenex.cake.cardstack.presenter.application

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.cardstack.target.application.AppInstallAndEarnTarget
import co.talnenex.cake.common.BasePresenter

import javax.inject.Inject

open class AppInstallAndEarnPresenter @Inject constructor(private val analyticsTracker: AnalyticsTracker): BasePresenter<AppInstallAndEarnTarget>() {

    fun onOpenAppsClick() {
        // Nothing is tracked without a target or a placement.
        target?.placement?.let { analyticsTracker.trackViewAppsCardClick(it) }
    }
}
