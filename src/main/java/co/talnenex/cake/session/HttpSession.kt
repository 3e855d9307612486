package co.talnenex.cake.session

import co.talnenex.cake.api.ApiStatus
import co.talnenex.cake.profile.interactor.LogoutInteractor
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HttpSession @Inject constructor(
    private val apiStatusPublishRelay: a1.j.b.c<ApiStatus>,
    val logout: LogoutInteractor,
    val preferencesManager: PreferencesManager
) {

    // A 403 status received while a token is stored logs the user out
    val onLogout by lazy {
        // lazy builds this chain once, on first read. Every later read of onLogout returns that
        // same instance.
        apiStatusPublishRelay.V(i1.e.d0.c.a.a())
            .D { 403 == it.statusCode && preferencesManager.hasToken }
            .v { logout.logout() }
    }

}
