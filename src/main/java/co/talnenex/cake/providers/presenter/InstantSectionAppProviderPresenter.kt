/*
 * Uses the same offerwall flow as AppProviderPresenter, but records each tap as an instant-apps
 * click. That event takes no placement and never reads the target, so it is tracked even when
 * there is no view.
 */
package co.talnenex.cake.providers.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.instant.InstantAppsRepository
import co.talnenex.cake.offerwall.provider.AyetProvider
import co.talnenex.cake.offerwall.provider.FyberProvider
import javax.inject.Inject

class InstantSectionAppProviderPresenter @Inject constructor(
        getApps: InstantAppsRepository,
        fyberProvider: FyberProvider,
        ayetProvider: AyetProvider,
        private val analyticsTracker: AnalyticsTracker
) : AppProviderPresenter(getApps, fyberProvider, ayetProvider, analyticsTracker) {
    override fun trackPlacement() {
        analyticsTracker.trackInstantAppsClick()
    }
}
