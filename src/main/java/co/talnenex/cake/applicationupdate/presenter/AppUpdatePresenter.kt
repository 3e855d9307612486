package co.talnenex.cake.applicationupdate.presenter

import co.talnenex.cake.applicationupdate.view.AppUpdateView
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.Config
import co.talnenex.cake.utils.AndroidUtils
import timber.log.Timber
import javax.inject.Inject

/**
 * Asks for an update while the installed version is below the config's minimum supported one.
 */
class AppUpdatePresenter @Inject constructor(
    private val appConfig: AppConfig,
    private val androidUtils: AndroidUtils
) : BasePresenter<AppUpdateView>() {

    override fun onCreate() {
        addSubscription(appConfig.observeChanges().subscribe(::onConfigUpdate, Timber::e))
    }

    private fun onConfigUpdate(config: Config) {
        val minVersion = config.minSupportedVersionCode ?: 0
        target?.setUpdateRequired(androidUtils.appVersionCode < minVersion)
    }
}
