/*
 * Drives the invite-friends screen: each click handler logs an analytics event, then gets the
 * referral link and passes it to the view or to an intent built by IntentHelper, along with share
 * text from the current config. The view is reached through target, which may be null, so every
 * call to it is null-safe. Facebook, Messenger, the more-sharing option and the first link load go
 * through a progress-dialog transformer, while email and SMS call the interactor directly. Errors
 * from the link Single are logged with Timber.
 */
package co.talnenex.cake.invitefriends.presenter

import androidx.annotation.CallSuper
import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.ReferralShareTextConfig
import co.talnenex.cake.invite.InviteView
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink
import co.talnenex.cake.utils.IntentHelper
import co.talnenex.cake.utils.ProgressDialogSingleTransformer
import io.reactivex.Single
import timber.log.Timber

open class BaseInviteFriendsPresenter<T : InviteView>(
        val intentHelper: IntentHelper,
        val getConfig: AppConfig,
        val analyticsTracker: AnalyticsTracker,
        val getReferralInviteLink: GetReferralInviteLink
) : BasePresenter<T>() {

    /**
     * Read again on each access, so the share texts follow whatever config is current when the
     * click happens.
     */
    private val referralTextConfig: ReferralShareTextConfig
        get() = getConfig.getCurrentConfig().shareReferralTextConfig

    /**
     * Each access builds a new Single, wrapped in a progress-dialog transformer bound to the
     * target at that moment; once the interactor has cached the link, it emits the cached value
     * straight away.
     */
    private val referralInviteLink: Single<String>
        get() = getReferralInviteLink.execute().compose(ProgressDialogSingleTransformer(target))

    @CallSuper
    open fun onCopyLinkClick() {
        analyticsTracker.trackCopyLinkClick()
        target?.copyLinkToClipBoard()
    }

    @CallSuper
    open fun onShareEmailClick() {
        analyticsTracker.trackShareEmailClick()

        addSubscription(
                getReferralInviteLink.execute()
                        .subscribe({
                            target?.startActivityForResult(
                                    intentHelper.buildInviteIntent(referralTextConfig, it)
                            )
                        }, Timber::e)
        )
    }

    @CallSuper
    open fun onShareFacebookClick() {
        analyticsTracker.trackShareFacebookClick()

        addSubscription(
                referralInviteLink.subscribe({ target?.openFacebookShareDialog(it) }, Timber::e)
        )
    }

    @CallSuper
    open fun onShareMessengerClick() {
        analyticsTracker.trackShareMessengerClick()

        addSubscription(
                referralInviteLink.subscribe({ link ->
                    // Falls back to a message when there is no intent or no view to start it
                    intentHelper.buildMessengerIntent(referralTextConfig, link)
                            ?.let { target?.startActivity(it) }
                            ?: target?.showMessage(R.string.app_not_installed)
                }, Timber::e)
        )
    }

    @CallSuper
    open fun onShareMoreClick() {
        analyticsTracker.trackShareMoreClick()

        addSubscription(
                referralInviteLink.subscribe(
                        { target?.openShareToOther(String.format(referralTextConfig.otherText, it)) },
                        Timber::e
                )
        )
    }

    @CallSuper
    open fun onShareSmsClick() {
        analyticsTracker.trackShareSmsClick()

        addSubscription(
                getReferralInviteLink.execute()
                        .subscribe({
                            // Any throwable from building or starting the SMS intent shows the
                            // app-not-installed message instead of going to Timber.
                            try {
                                target?.startActivity(intentHelper.buildSmsIntent(referralTextConfig, it))
                            } catch (e: Throwable) {
                                target?.showMessage(R.string.app_not_installed)
                            }
                        }, Timber::e)
        )
    }

    override fun onCreate() {
        analyticsTracker.trackScreenOpened()

        // A successful load here also fills the interactor's cache, so later share clicks reuse
        // the same link.
        addSubscription(
                referralInviteLink.subscribe({ target?.setInviteLink(it) }, Timber::e)
        )
    }

}
