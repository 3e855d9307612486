/*
 * Turns a tap on the go-to-trials button into an analytics event and then a move to the article
 * screen.
 */
package co.talnenex.cake.cardstack.presenter.gototrials

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.cardstack.target.gototrials.GoToTrialsTarget
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class GoToTrialsPresenter @Inject constructor(
    val analyticsTracker: AnalyticsTracker
) : BasePresenter<GoToTrialsTarget>() {

    fun onActionButtonClick() {
        // With no target or no placement the click goes untracked, but the article screen is still
        // requested.
        target?.placement?.let { placement ->
            analyticsTracker.trackGoToTrialsClick(placement)
        }

        target?.showArticleScreen()
    }

}
