/*
 * Pairs a server user with the reason, which decides whether its token is stored.
 */
package co.talnenex.cake.session

import co.talnenex.cake.api.user.ApiUser

data class UserUpdate(val apiUser: ApiUser, val updateProfileReason: AuthReason)
