package co.talnenex.cake.rewards.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.giftshop.model.Purchase
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.giftshop.model.RewardCategory

/**
 * A view showing the list of categories and rewards that can be redeemed.
 */
interface RewardListView : LifecycleOwner, BaseView {

    /**
     * Toggles the list's refreshing state.
     */
    fun setRefreshing(refreshing: Boolean)
    fun showRewards(rewards: List<Reward>)
    /**
     * Shows the purchases given; the categories and selection below are set apart from these.
     */
    fun showPurchases(purchases: List<Purchase>)

    /**
     * Show the categories of rewards the user can view in the reward selection.
     *
     * @param categories The categories of rewards.
     */
    fun showCategories(categories: List<RewardCategory>)

    /**
     * Show the category selected at the given index in the current categories.
     *
     * @param selectedIndex The index of the selected category
     */
    fun showSelectedCategory(selectedIndex: Int)

}
