/*
 * While resumed, reacts to HttpSession's logout stream by showing the session-expired toast and
 * opening the login screen with the stack cleared.
 */
package co.talnenex.cake.session

import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class UserSessionPresenter @Inject constructor(
    private val httpSession: HttpSession
) : BasePresenter<ErrorView>() {

    private var subscription: io.reactivex.disposables.Disposable? = null
    override fun onResume() {
        subscription = addSubscription(
            httpSession.onLogout.subscribe({
                // Logout has already run in the stream's doOnNext before this runs.
                target?.showSessionExpiredToast()
                target?.openLoginScreenAndClearTheStack()
            }, timber.log.Timber::e)
        )
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }

}
