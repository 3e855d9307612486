package co.talnenex.cake.migrationinteractor

import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

/**
 * Runs once per process start (ChargerPay): notices an installed version other than the one last
 * started and records it. After an upgrade the default rate-us dialog, which is shown once per
 * version, may show again.
 */
class MigrationInteractor @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val androidUtils: AndroidUtils
) {

    fun checkForVersionUpgrade() {
        val current = androidUtils.appVersionCode
        val last = preferencesManager.lastSavedAppVersion
        if (current <= 0 || current == last) return
        if (last in 1 until current) {
            preferencesManager.isShowRateDialog = false
        }
        preferencesManager.lastSavedAppVersion = current
    }
}
