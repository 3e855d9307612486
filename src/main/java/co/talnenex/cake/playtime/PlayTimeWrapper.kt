/*
 * Singleton that starts the Adjoe SDK for a given user id and opens its offerwall. It registers
 * itself as the SDK's initialisation listener: errors are logged and a successful start has no
 * further effect.
 */
package co.talnenex.cake.playtime

import android.content.Context
import androidx.annotation.Keep
import co.talnenex.cake.analytics.AnalyticsTracker
import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeException
import io.adjoe.sdk.AdjoeInitialisationListener
import timber.log.Timber

/**
 * Kept by the code shrinker so the object and its listener methods keep their names.
 */
@Keep
object PlayTimeWrapper : AdjoeInitialisationListener {

    private const val ADJOE_API_KEY: String = "YOUR_ADJOE_SDK_HASH"

    fun initAdjoe(context: Context, userId: String) {
        Adjoe.init(
            context,
            ADJOE_API_KEY,
            Adjoe.Options().setUserId(userId),
            this
        )
    }

    /**
     * Nothing happens after a successful start.
     */
    override fun onInitialisationFinished() {}

    /**
     * A null exception is dropped; otherwise it goes to Timber.e.
     */
    override fun onInitialisationError(exception: Exception?) {
        exception?.let {
            Timber.e(it)
        }
    }

    @Throws(AdjoeException::class)
    fun openOfferWall(context: Context, analyticsTracker: AnalyticsTracker? = null) {
        context.startActivity(
            Adjoe.getOfferwallIntent(context)
        )
        analyticsTracker?.trackUserTurnsOnPlaytime()
    }


}
