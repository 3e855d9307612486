package co.talnenex.cake.session

import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class UserSessionPresenter @Inject constructor(
    private val httpSession: HttpSession
) : BasePresenter<ErrorView>() {

    private var subscription: i1.e.e0.c? = null
    override fun onResume() {
        subscription = addSubscription(
            httpSession.onLogout.d0({
                target?.showSessionExpiredToast()
                target?.openLoginScreenAndClearTheStack()
            }, x1.a.a::b)
        )
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }

}
