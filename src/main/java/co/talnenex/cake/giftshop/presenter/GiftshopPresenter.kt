/*
 * Runs the reward list screen: on each resume it loads the reward categories, stores them, shows
 * them as tabs and reselects the last opened tab from preferences. Selecting a tab saves its
 * position and loads that category's rewards, and clicking a reward opens its detail screen by id.
 * Purchases load separately and are shown in reverse order, or replaced by an in-app notification
 * when there are none. Every subscription is handed to addSubscription of the base presenter.
 */
package co.talnenex.cake.giftshop.presenter

import co.giftloop.R
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.giftshop.interactor.GetRewards
import co.talnenex.cake.giftshop.interactor.PurchaseInteractor
import co.talnenex.cake.giftshop.interactor.RewardCategoryInteractor
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.giftshop.model.RewardCategory
import co.talnenex.cake.inappnotification.interactor.NotificationSaver
import co.talnenex.cake.inappnotification.model.Notification as InAppNotification
import co.talnenex.cake.rewards.view.RewardListView
import co.talnenex.cake.utils.PreferencesManager
import timber.log.Timber
import javax.inject.Inject

class GiftshopPresenter @Inject constructor(
        private val getRewards: GetRewards,
        private val getRewardCategories: RewardCategoryInteractor,
        private val getPurchases: PurchaseInteractor,
        private val storeNotification: NotificationSaver,
        private val preferencesManager: PreferencesManager) : BasePresenter<RewardListView>() {

    /**
     * Null until the first category load succeeds; onCategorySelected ignores selections until
     * then.
     */
    private var rewardCategories: List<RewardCategory>? = null

    private fun loadRewards(category: RewardCategory) {
        val subscription = getRewards
                .execute(category)
                .subscribe({ rewards -> target?.showRewards(rewards) },
                { error -> Timber.e(error) })

        addSubscription(subscription)
    }

    private fun loadRewardCategories() {
        // The refresh indicator is turned on at subscription and off when the stream completes or
        // fails.
        val subscription = getRewardCategories.getRewardCategories()
                .doOnSubscribe { target?.setRefreshing(true) }
                .doOnTerminate { target?.setRefreshing(false) }
                .subscribe(
                        { categories ->
                            setRewardCategories(categories)
                            target?.showCategories(categories)
                            // Clamps the saved tab to the last category: saved tab 4 with 3
                            // categories selects 2; an empty list gives -1.
                            val selectTab = Math.min(preferencesManager.lastOpenedGiftTab, categories.size - 1)
                            target?.showSelectedCategory(selectTab) },
                        { error -> Timber.e(error)}
                )

        addSubscription(subscription)
    }

    override fun onResume() {
        // Categories are fetched again on every resume, so the tabs and selected tab refresh each
        // time the screen returns.
        loadRewardCategories()
    }

    fun onCategorySelected(position: Int) {
        // Position must be within the stored list; the null check only guards against a list not
        // yet loaded.
        if (rewardCategories != null && rewardCategories!![position] != null) {
            // Saving the position here is what lets the next category load reselect this tab.
            preferencesManager.lastOpenedGiftTab = position
            loadRewards(rewardCategories!![position])
        }
    }

    fun loadPurchases() {
        val subscription = getPurchases.getPurchases().subscribe(
                { purchases ->
                    if (purchases.isNotEmpty())
                        // asReversed gives a reversed view over the received list rather than a
                        // new list.
                        target?.showPurchases(purchases.asReversed())
                    else
                        storeNotification.save(InAppNotification(R.string.no_purchases, "GiftshopView"))
                },
                { error -> Timber.e(error) })

        addSubscription(subscription)
    }

    fun onRewardClicked(reward: Reward) {
        target?.showGiftShopDetailScreen(reward.id)
    }

    /**
     * loadRewardCategories calls this before showing the tabs, so later selections index into the
     * same list.
     */
    fun setRewardCategories(rewardCategories: List<RewardCategory>) {
        this.rewardCategories = rewardCategories
    }
}
