/*
 * Holds reward state codes from zero to four and checks whether one fixed package is installed on
 * this device.
 */
package co.talnenex.cake.dailyspecials.model

import android.content.pm.PackageManager
import co.talnenex.cake.ChargerPay

object CurrentRewardState {
    private const val CURRENT_PACKAGE_NAME = "us.current.android"

    const val REWARD_STATE_UNDEFINED = 0
    const val REWARD_STATE_INSTALLED = 1
    const val REWARD_STATE_PENDING_INSTALL = 2
    const val REWARD_STATE_PENDING_REWARD = 3
    const val REWARD_STATE_REWARDED = 4

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and the catch turns
     * that into false.
     */
    fun isCurrentAppInstalled(): Boolean {
        return try {
            ChargerPay.getAppContext().packageManager.getPackageInfo(CURRENT_PACKAGE_NAME, 0)
            true
        } catch (ignore: PackageManager.NameNotFoundException) {
            false
        }
    }
}
