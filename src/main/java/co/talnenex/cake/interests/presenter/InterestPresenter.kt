/*
 * Loads the user's interests when the presenter is created and saves the user's selection. Both
 * use cases return Rx streams whose subscriptions are handed to the base presenter through
 * addSubscription, and errors are only logged to Timber. saveSelection subscribes to the save,
 * records the selected subjects as an analytics user property and then calls finish on the view
 * right after subscribing.
 */
package co.talnenex.cake.interests.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.analytics.UserProperty
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.interest.UserInterest
import co.talnenex.cake.interests.usecase.GetInterestsUseCase
import co.talnenex.cake.interests.usecase.SaveInterestsUseCase
import co.talnenex.cake.interestview.InterestView
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

class InterestPresenter @Inject constructor(
        private val getInterests: GetInterestsUseCase,
        private val saveInterests: SaveInterestsUseCase,
        private val analyticsTracker: AnalyticsTracker
) : BasePresenter<InterestView>() {

    private fun loadInterests() {
        var interests = getInterests.execute()
        val subscription = interests.subscribe(
                Consumer<ArrayList<UserInterest>> {
                    target?.showUserInterests(it)
                },
                Consumer<Throwable> { Timber.e(it) }
        )
        addSubscription(subscription)
    }

    private fun trackInterests(interests: List<UserInterest>){
        var ids:String =""
        // Builds a lowercase, comma-terminated list of the selected subjects. Sports and Music
        // selected gives "sports,music,", no selection gives an empty string, and a null subject
        // adds "null,".
        interests.forEach{ it ->
            if(it.hasInterest){
                ids += it.interestSubject?.lowercase() + ","
            }
        }
        analyticsTracker.setUserProperty(UserProperty.INTERESTS, ids)
    }

        fun close(){
        target?.finish()
    }

    override fun onCreate() {
        super.onCreate()
        loadInterests()
    }

    fun saveSelection(listItems: ArrayList<UserInterest>) {
        val subscription = saveInterests.execute(listItems).subscribe({}, Consumer<Throwable>(Timber::e))
        addSubscription(subscription)

        trackInterests(listItems)

        target?.finish()
    }
}
