/*
 * Runs the same survey flow as SurveyProviderPresenter, but records each start as an
 * instant-survey click. Unlike the base version, that event needs neither a target nor a
 * placement, so it is always sent.
 */
package co.talnenex.cake.providers.presenter

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.profile.interactor.GetUser
import javax.inject.Inject

class InstantSurveyPresenter @Inject constructor(
        analyticsTracker: AnalyticsTracker,
        getUser: GetUser,
        tapResearchWrapper: TapResearchWrapper,
        pointsUpdateRelay: PublishRelay<PointsUpdate>
) : SurveyProviderPresenter(analyticsTracker, getUser, tapResearchWrapper, pointsUpdateRelay) {
    override fun trackPlacement() {
        analyticsTracker.trackInstantSurveyClick()
    }
}
