/*
 * Builds, once and lazily, the stream that turns API statuses into logouts; UserSessionPresenter
 * subscribes to it.
 */
package co.talnenex.cake.session

import co.talnenex.cake.api.ApiStatus
import co.talnenex.cake.profile.interactor.LogoutInteractor
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HttpSession @Inject constructor(
    private val apiStatusPublishRelay: com.jakewharton.rxrelay2.PublishRelay<ApiStatus>,
    val logout: LogoutInteractor,
    val preferencesManager: PreferencesManager
) {

    // A 403 status received while a token is stored logs the user out
    val onLogout by lazy {
        // Nothing happens without a subscriber, and doOnNext runs per subscriber, so logout is
        // called once for each active one.
        apiStatusPublishRelay.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter { 403 == it.statusCode && preferencesManager.hasToken }
            .doOnNext { logout.logout() }
    }

}
