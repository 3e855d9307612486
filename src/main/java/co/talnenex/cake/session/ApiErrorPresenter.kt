package co.talnenex.cake.session

import co.talnenex.cake.api.ApiError
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class ApiErrorPresenter @Inject constructor(
    private val apiErrorPublishRelay: a1.j.b.c<ApiError>
) : BasePresenter<SessionView>() {

    private var subscription: i1.e.e0.c? = null

    override fun onResume() {
        // Added on resume and removed on pause, so each resume creates one fresh subscription.
        subscription = addSubscription(
            apiErrorPublishRelay.V(i1.e.d0.c.a.a())
                .d0(::onApiErrorMessage, x1.a.a::b)
        )
    }

    private fun onApiErrorMessage(error: ApiError) {
        // Codes listed in ErrorMessages are never shown to the view; any other code, including
        // codes the map does not know, reaches showApiErrorMessage.
        val isMessageNeedToShow = !ErrorMessages.errorMessages.containsKey(error.code)
        if (isMessageNeedToShow) {
            target?.showApiErrorMessage(error)
        }
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }

}
