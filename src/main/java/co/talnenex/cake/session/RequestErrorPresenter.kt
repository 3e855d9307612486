/*
 * Shows one connection error message at a time while the view is resumed; other ApiEvent kinds are
 * ignored, and the subscription is kept so onPause can remove it.
 */
package co.talnenex.cake.session

import co.talnenex.cake.api.ApiEvent
import co.talnenex.cake.api.ConnectionError
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class RequestErrorPresenter @Inject constructor(
    private val requestErrorPublishRelay: com.jakewharton.rxrelay2.PublishRelay<ApiEvent>
) : BasePresenter<SessionNavigator>() {

    /**
     * Set when a message is shown and cleared only by its onDismiss callback, so errors arriving
     * meanwhile are dropped.
     */
    private var connectionErrorShown = false
    private var subscription: io.reactivex.disposables.Disposable? = null

    override fun onResume() {
        subscription = addSubscription(
            requestErrorPublishRelay.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                if (it is ConnectionError && !connectionErrorShown) {
                    connectionErrorShown = true
                    target?.showConnectionErrorMessage { connectionErrorShown = false }
                }
            }, timber.log.Timber::e)
        )
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }
}
