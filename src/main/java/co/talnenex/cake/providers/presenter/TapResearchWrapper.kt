/*
 * Wraps the survey SDK singleton so it can be injected. It turns colour and string resource ids
 * into values through the application and stores the current reward and placement listeners. The
 * SDK instance is fetched lazily with debug mode off, so the first setter or initPlacement call
 * creates it.
 */
package co.talnenex.cake.providers.presenter

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tapr.sdk.PlacementListener
import com.tapr.sdk.RewardListener
import com.tapr.sdk.TapResearch
import javax.inject.Inject

class TapResearchWrapper @Inject constructor(private val application: Application) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still configure one
     * instance.
     */
    private val tapResearchInstance = lazy {
        TapResearch.getInstance().apply {
            setDebugMode(false)
        }
    }
    private var rewardListener: RewardListener? = null
    private var placementListener: PlacementListener? = null

    fun removePlacementListener(listener: PlacementListener) {
        // Clears only this wrapper's field, and only for the same listener; the SDK is not told.
        if(listener == placementListener) placementListener = null
    }

    fun removeRewardListener(listener: RewardListener) {
        if(listener == rewardListener) rewardListener = null
    }

    fun initPlacement(placementIdentifier: String, listener: PlacementListener) {
        placementListener = listener
        tapResearch.initPlacement(placementIdentifier, listener)
    }

    fun setActionBarColor(@ColorRes color: Int) {
        tapResearch
                .setActionBarColor(ContextCompat.getColor(application, color))
    }

    fun setActionBarText(@StringRes text: Int) {
        tapResearch.setActionBarText(application.getString(text))
    }

    fun setActionBarTextColor(@ColorRes color: Int) {
        tapResearch.setActionBarTextColor(ContextCompat.getColor(application, color))
    }

    fun setRewardListener(listener: RewardListener) {
        rewardListener = listener
        tapResearch.setRewardListener(listener)
    }

    fun setUniqueUserIdentifier(userIdentifier: String) {
        tapResearch.setUniqueUserIdentifier(userIdentifier)
    }

    /**
     * Every SDK call in this class goes through this getter, which forces the lazy instance.
     */
    private val tapResearch: TapResearch get() = tapResearchInstance.value
}
