/*
 * View contract for the welcome card stack: paging state and navigation, card loading, swipe and
 * paging controls, and the content, error and retry states.
 */
package co.talnenex.cake.welcome.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.appflow.AppFlowScreenNavigator
import co.talnenex.cake.common.view.AppFlowNavigator
import co.talnenex.cake.common.view.BaseView as ProgressDialogHost
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.welcome.model.WelcomeCard

interface WelcomeCardStackView : LifecycleOwner, BaseView, ProgressDialogHost, Navigator, AppFlowNavigator {

    val currentPage: Int

    val pageCount: Int

    val appFlowScreenNavigator: AppFlowScreenNavigator

    fun setCurrentPage(position: Int)

    fun onPageChanged()

    fun swipeNext(): Boolean

    fun isLastPage(): Boolean {
        // With pageCount 4, page 3 is the last page. With pageCount 0 the bound is -1, so page 0
        // already counts as last.
        return currentPage >= pageCount - 1
    }

    fun setCards(
        cards: List<WelcomeCard>
    )

    fun getCardAt(
        position: Int
    ): WelcomeCard

    fun updateControls(
        isSwipeEnabled: Boolean,
        isSwipeRightEnabled: Boolean,
        isSwipeLeftEnabled: Boolean,
        overScrollMode: Int,
        offerScreenPageLimit: Int,
        isSaveFromParentEnabled: Boolean
    )

    fun showContent()

    fun showError(message: String)

    fun showRetry()
}
