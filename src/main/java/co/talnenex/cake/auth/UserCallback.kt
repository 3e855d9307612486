package co.talnenex.cake.auth

import co.talnenex.cake.common.model.User

/**
 * The outcome of a social sign-in (the Facebook button hands it to the screen's presenter).
 */
interface UserCallback {
    fun onUserLoaded(user: User)
    fun onError(throwable: Throwable)
}
