package co.talnenex.cake.rewards.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView

/**
 * A view to show the checkout screen for redeeming a reward.
 */
interface RewardCheckoutView : LifecycleOwner, BaseView {

    /**
     * Show the title for the reward being redeemed.
     *
     * @param title The title
     */
    fun showTitle(title: String)

    /**
     * Show the subtitle for the reward being redeemed.
     *
     * @param subtitle The subtitle
     */
    fun showSubtitle(subtitle: String)

    /**
     * Show a message to inform the user about redeeming the reward.
     *
     * @param message The message to show to the user
     */
    fun showMessage(message: String)

    /**
     * Show the current coin balance for the user.
     *
     * @param balance The users current coin balance
     */
    fun showCoinBalance(balance: Int)

    /**
     * Set whether or not the content for checkout is loading.
     *
     * @param isLoading Whether or not the content is loading
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Show the empty state for the checkout screen.
     */
    fun showEmptyState()

    /**
     * Show the error that occurred on checkout.
     *
     * @param message The error message
     */
    fun showError(message: String)

}
