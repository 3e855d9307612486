/*
 * Drives the reward detail screen: loadReward records the id, then zips the reward stream with the
 * points stream and hands each pair to showRewardDetails, which fills the view and keeps the
 * reward field current. The reward field backs onDeliveryDetailsClicked, so that click does
 * nothing until a reward has arrived. Subscriptions are handed to addSubscription of the base
 * presenter.
 */
package co.talnenex.cake.giftshop.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.giftshop.interactor.RewardInteractor
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.points.sync.PointsSyncer
import co.talnenex.cake.pointsbar.model.PointsModel
import co.talnenex.cake.rewards.view.RewardCheckoutView
import timber.log.Timber
import javax.inject.Inject

class GiftshopDetailPresenter @Inject constructor(
        private val getPoints: PointsSyncer,
        private val getReward: RewardInteractor) : BasePresenter<RewardCheckoutView>() {

    /**
     * -1 marks that no reward id has been given; goBackIfNoRewardId checks for it.
     */
    private var rewardId = -1

    private val rewardLiveData = MutableLiveData<Reward>()

    private var reward: Reward? = null

    private fun goBackIfNoRewardId() {
        if (rewardId == -1) target!!.goToPreviousScreen()
    }

    private fun publishReward(liveReward: Reward) {
        rewardLiveData.postValue(liveReward)
        // The observer copies each posted reward into the reward field, tied to the view's
        // lifecycle, so target must be set when this runs.
        rewardLiveData.observe(target!!, Observer { liveReward -> this.reward = liveReward })
    }

    private fun showRewardDetails(response: Pair<Reward, LiveData<PointsModel>>) {
        publishReward(response.first)

        reward = response.first
        target?.showSubtitle(response.first.image)
        target?.showTitle(response.first.title)
        // Whenever the points update, the view gets whether bank points cover the price: price 50
        // with 80 points gives true, with 30 gives false; nothing is sent while price or points is
        // null.
        response.second.observe(target!!, Observer { pointsModel ->
            reward?.price?.let { price ->
                pointsModel?.bankPoints?.let { points -> target?.setLoading(price <= points) }
            }
        })
        target?.showCoinBalance(response.first.price)
        target?.showError(response.first.shortDescription)

        // An empty long description shows the empty state instead of a message.
        if (response.first.longDescription.isEmpty())
            target?.showEmptyState()
        else
            target?.showMessage(response.first.longDescription)
    }

    fun onBackClicked() {
        target?.goToPreviousScreen()
    }

    fun onDeliveryDetailsClicked(){
        reward?.let{
            target?.showDeliveryDetailScreen(it)
        }
    }

    fun loadReward(rewardId: Int) {
        this.rewardId = rewardId
        goBackIfNoRewardId()

        // zipWith emits only when both streams have an item, pairing them in order, so a single
        // reward waits for the first points value.
        val subscription = getReward.getReward(rewardId).doOnNext { val message = "Found reward $it" }
                .zipWith(getPoints.execute()) { reward, points -> Pair(reward, points) }
                .subscribe({ response -> showRewardDetails(response) }, { error -> Timber.e(error) })

        addSubscription(subscription)
    }
}
