/*
 * Shows API errors on the SessionView while it is resumed, skipping any code listed in
 * ErrorMessages; the subscription from onResume is kept so onPause can remove it, and a paused
 * view gets none.
 */
package co.talnenex.cake.session

import co.talnenex.cake.api.ApiError
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class ApiErrorPresenter @Inject constructor(
    private val apiErrorPublishRelay: com.jakewharton.rxrelay2.PublishRelay<ApiError>
) : BasePresenter<SessionView>() {

    private var subscription: io.reactivex.disposables.Disposable? = null

    override fun onResume() {
        subscription = addSubscription(
            apiErrorPublishRelay.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(::onApiErrorMessage, timber.log.Timber::e)
        )
    }

    private fun onApiErrorMessage(error: ApiError) {
        // Example: 4041 is a key, so it is dropped; 4000 is not, so it is shown.
        val isMessageNeedToShow = !ErrorMessages.errorMessages.containsKey(error.code)
        if (isMessageNeedToShow) {
            target?.showApiErrorMessage(error)
        }
    }

    override fun onPause() {
        subscription?.let { removeSubscription(it) }
    }

}
