package co.talnenex.cake.session

import co.talnenex.cake.api.ApiEvent
import co.talnenex.cake.api.ConnectionError
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class RequestErrorPresenter @Inject constructor(
    private val requestErrorPublishRelay: a1.j.b.c<ApiEvent>
) : BasePresenter<SessionNavigator>() {

    private var connectionErrorShown = false
    private var subscription: i1.e.e0.c? = null

    override fun onResume() {
        subscription = addSubscription(
            requestErrorPublishRelay.V(i1.e.d0.c.a.a()).d0({
                // Only one connection error message is shown at a time. The flag resets only when
                // the view calls onDismiss. Other ApiEvent types are ignored.
                if (it is ConnectionError && !connectionErrorShown) {
                    connectionErrorShown = true
                    target?.showConnectionErrorMessage { connectionErrorShown = false }
                }
            }, x1.a.a::b)
        )
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }
}
