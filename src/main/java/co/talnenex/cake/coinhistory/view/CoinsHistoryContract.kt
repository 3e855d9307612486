/*
 * Operations the coin history presenter calls on its view, which must also provide a lifecycle.
 */
package co.talnenex.cake.coinhistory.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.api.user.ApiCoinsHistoryModel

interface CoinsHistoryContract : LifecycleOwner {

    fun setHistoryItems(dailyActivityList: List<ApiCoinsHistoryModel>)
    fun showProgress()
    fun hideProgress()

}
