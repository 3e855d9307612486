/*
 * Runs a survey wall and credits its rewards. startSurveys shows a progress dialog and configures
 * the survey wrapper with colours, title, the user id, and this presenter as both reward and
 * placement listener, then tracks the click. When the placement is ready the dialog closes and the
 * wall opens if one is available. Rewards go into the shared points relay, and onDestroy
 * unregisters both listeners from the wrapper.
 */
package co.talnenex.cake.providers.presenter

import com.jakewharton.rxrelay2.PublishRelay
import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cards.view.OfferCardAppearance
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.profile.interactor.GetUser
import com.tapr.sdk.PlacementListener
import com.tapr.sdk.RewardListener
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TRReward
import javax.inject.Inject

open class SurveyProviderPresenter @Inject constructor(
        protected val analyticsTracker: AnalyticsTracker,
        private val getUser: GetUser,
        private val tapResearchWrapper: TapResearchWrapper,
        private val pointsUpdateRelay: PublishRelay<PointsUpdate>
) : BasePresenter<OfferCardAppearance>(), PlacementListener, RewardListener {

    fun startSurveys() {
        target?.showProgressDialog()
        configureTapResearch()
        trackPlacement()
    }

    override fun onDestroy() {
        super.onDestroy()
        tapResearchWrapper.removePlacementListener(this)
        tapResearchWrapper.removeRewardListener(this)
    }

    /**
     * A null reward is ignored, so neither the points update nor the completion event fires for
     * it.
     */
    override fun onDidReceiveReward(reward: TRReward?) {
        reward?.apply {
            pointsUpdateRelay.accept(PointsUpdate(rewardAmount))
            analyticsTracker.trackUserCompleteSurvey()
        }
    }

    override fun onPlacementReady(placement: TRPlacement) {
        target?.closeProgressDialog()
        // With a placement code of -1 nothing is shown and no error is reported, although the
        // progress dialog has already been closed.
        if (placement.placementCode != -1) {
            if(placement.isSurveyWallAvailable) {
                placement.showSurveyWall(null)
            } else {
                target?.showError(ErrorMessage.NO_SURVEYS)
            }
        }
    }

    /**
     * Nothing is tracked when there is no target or it has no placement.
     */
    protected open fun trackPlacement() {
        target?.placement?.let { analyticsTracker.trackSurveysCardClick(it) }
    }

    private fun configureTapResearch() {
        with (tapResearchWrapper) {
            setActionBarTextColor(R.color.white)
            setActionBarColor(R.color.main_blue)
            setActionBarText(R.string.surveys)
            setUniqueUserIdentifier(getUser.getUserId())
            setRewardListener(this@SurveyProviderPresenter)
            initPlacement("YOUR_TAPRESEARCH_PLACEMENT_ID", this@SurveyProviderPresenter)
        }
    }
}
