/*
 * Sets up a screen from the current app config and opens an offer wall on request. onCreate shows
 * progress when winSectionEnabled is true and the empty state otherwise, then passes the
 * bonus-section flag to setRefreshing. openOfferWall hands off to PlayTimeWrapper and turns the
 * two caught Adjoe exception types into error message resources, logging each to Timber. Any other
 * exception propagates to the caller.
 */
package co.talnenex.cake.instant.presenter

import android.content.Context
import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.progress.ErrorView
import co.talnenex.cake.playtime.PlayTimeWrapper
import io.adjoe.sdk.AdjoeException
import io.adjoe.sdk.AdjoeNotInitializedException
import timber.log.Timber
import javax.inject.Inject

class InstantPresenter @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val getConfig: AppConfig
) : BasePresenter<ErrorView>() {

    private fun isPlayTimeEnabled(): Boolean {
        // Comparing with true makes a null flag count as disabled, so a null value leads onCreate
        // to showEmptyState.
        return getConfig.getCurrentConfig().winSectionEnabled == true
    }

    // A missing bonus flag counts as visible; only an explicit false hides it
    private fun updateBonusVisibility() {
        val bonus = getConfig.getCurrentConfig().bonusSectionEnabled
        var visibility = false
        bonus?.let {
            if (it) {
                visibility = true
            }
        }?: kotlin.run {
            visibility = true
        }
        // The computed flag goes to setRefreshing; for example, false gives false, while true or
        // null gives true.
        target?.setRefreshing(visibility)
    }

    override fun onCreate() {
        if (isPlayTimeEnabled()) target?.showProgress() else target?.showEmptyState()
        updateBonusVisibility()
    }

    override fun onDestroy() {
        // Called ahead of super.onDestroy so the view call runs before the base class teardown.
        target?.hideEmptyState()
        super.onDestroy()
    }

    fun openOfferWall(context: Context) {
        try {
            PlayTimeWrapper.openOfferWall(context, analyticsTracker)
        } catch (e: AdjoeNotInitializedException) {
            target?.showErrorMessage(R.string.playtime_unauthorized_user_error)
            Timber.e(e)
        } catch (e: AdjoeException) {
            target?.showErrorMessage(R.string.playtime_unknown_error)
            Timber.e(e)
        }
    }
}
