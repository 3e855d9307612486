/*
 * Provides the referral invite link, building it once from the first user GetUser emits and
 * caching it for later calls.
 */
package co.talnenex.cake.invitefriends.interactor

import co.talnenex.cake.profile.interactor.GetUser
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetReferralInviteLink @Inject constructor(private val getUser: GetUser) {

    // Link built from the user's referral code, kept after the first successful fetch
    private var cachedLink: String? = null

    /**
     * The cache is checked when execute() is called, not when the Single is subscribed, so a
     * Single obtained before the first fetch succeeds fetches again on every subscribe.
     */
    fun execute() =
            cachedLink?.let { Single.just(it) } ?: fetchInviteLink()

    private fun fetchInviteLink() =
            getUser.execute()
                    .firstOrError()
                    .map { user ->
                        "https://app.referral-link.example/r/${user.referralCode}".also { cachedLink = it }
                    }
}
