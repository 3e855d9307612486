/*
 * Turns a deeplink string into a call on the attached ProgressView. Four fixed strings each
 * trigger one view method, and any other string is ignored. Nothing happens without a view, since
 * every branch runs inside target?.apply.
 */
package co.talnenex.cake.instant.presenter

import android.util.Log
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.progress.ProgressView
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

class InstantDeeplinkPresenter @Inject constructor(
    private val preferences: PreferencesManager
) : BasePresenter<ProgressView>() {
    fun handleDeeplink(deeplink: String) {
        target?.apply {
            Log.d("CheckBonus","onDeeplink deeplink - " + deeplink)
            when (deeplink) {
                "deeplink_apps_ayet" -> onRetryClicked()
                "deeplink_apps_seldara" -> onBackClicked()
                "deeplink_surveys" -> hideContent()
                "deeplink_more" -> {
                    Log.d("CheckBonus","onDeeplink DEEP_LINK_MORE - " + deeplink)
                    // Set before showContent, so the flag is already stored when the content is
                    // shown.
                    preferences.needRateUsDialog = true
                    showContent()
                }
                else -> {
                }
            }
        }
    }
}
