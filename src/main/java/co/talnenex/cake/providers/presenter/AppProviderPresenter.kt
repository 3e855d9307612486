/*
 * Opens an offerwall for the card view when its apps entry is tapped. onOpenAppsClick records the
 * placement first, then asks the repository for EARN-category apps and picks a provider by the
 * first app's name. openProvider initializes that provider against the view's activity.
 * AppProviderCallback then shows the offerwall on success or reports OFFERWALL_ERROR on failure.
 * Subclasses change only the tracking step, by overriding trackPlacement.
 */
package co.talnenex.cake.providers.presenter

import android.app.Activity
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cards.view.CardView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.instant.InstantAppsRepository
import co.talnenex.cake.instant.InstantCategory
import co.talnenex.cake.offerwall.provider.AyetProvider
import co.talnenex.cake.offerwall.provider.FyberProvider
import co.talnenex.cake.offerwall.provider.OfferwallProvider
import timber.log.Timber
import javax.inject.Inject

open class AppProviderPresenter @Inject constructor(
        private val getApps: InstantAppsRepository,
        private val fyberProvider: FyberProvider,
        private val ayetProvider: AyetProvider,
        private val analyticsTracker: AnalyticsTracker
) : BasePresenter<CardView>() {

    companion object

    fun onOpenAppsClick() {
        trackPlacement()
        // The subscription goes to the base presenter through addSubscription. Only the first
        // app's name is read, and a name other than "Ayet" or "Fyber" opens nothing and shows no
        // error.
        addSubscription(getApps.getApps(InstantCategory.EARN)
                .subscribe({ apps ->
                    when (apps[0].appName) {
                        "Ayet" -> openProvider(ayetProvider)
                        "Fyber" -> openProvider(fyberProvider)
                    }
                }, {
                    target?.showError(ErrorMessage.OFFERWALL_ERROR)
                    Timber.e(it)
                })
        )
    }

    /**
     * Nothing is tracked when there is no target or the target has no placement.
     */
    protected open fun trackPlacement() {
        target?.placement?.let { analyticsTracker.trackAppsCardClick(it) }
    }

    /**
     * With no target or no activity the provider is never initialized, so no callback fires.
     */
    private fun openProvider(provider: OfferwallProvider) {
        target?.getActivity()?.let {
            provider.initialize(it, AppProviderCallback(it, this, provider))
        }
    }

    class AppProviderCallback(
            private val activity: Activity,
            private val presenter: AppProviderPresenter,
            private val provider: OfferwallProvider)
        : OfferwallProvider.InitializationListener{
        override fun onSuccess(source: String) {
            provider.showOfferwall(activity)
        }

        override fun onFailure(source: String) {
            presenter.target?.showError(ErrorMessage.OFFERWALL_ERROR)
        }

    }
}
