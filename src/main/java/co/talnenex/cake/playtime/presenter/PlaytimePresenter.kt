/*
 * Opens the Playtime offer wall through PlayTimeWrapper and turns SDK failures into an error
 * message on the attached PlaytimeScreen, logging each caught exception with Timber.
 */
package co.talnenex.cake.playtime.presenter

import android.content.Context
import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.playtime.PlayTimeWrapper
import co.talnenex.cake.playtime.screen.PlaytimeScreen
import io.adjoe.sdk.AdjoeException
import io.adjoe.sdk.AdjoeNotInitializedException
import javax.inject.Inject
import timber.log.Timber

class PlaytimePresenter @Inject constructor(private val analyticsTracker: AnalyticsTracker) : BasePresenter<PlaytimeScreen>() {

    fun openPlaytimeOfferWall(context: Context) {
        try {
            PlayTimeWrapper.openOfferWall(context, analyticsTracker)
        } catch (exception: AdjoeNotInitializedException) {
            target?.showErrorMessage(R.string.playtime_unauthorized_user_error)
            Timber.e(exception)
        } catch (exception: AdjoeException) {
            target?.showErrorMessage(R.string.playtime_unknown_error)
            Timber.e(exception)
        }
    }
}
