/*
 * Builds share intents for a referral link: one aimed at a Messenger app, one for SMS, and an
 * app-invite intent. Each one substitutes the link into a pattern from ReferralShareTextConfig
 * with String.format. The Messenger builder checks which package is installed and enabled before
 * it builds anything, and returns null when neither package qualifies.
 */
package co.talnenex.cake.utils

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import co.giftloop.R
import co.talnenex.cake.common.model.ReferralShareTextConfig
import com.google.android.gms.appinvite.AppInviteInvitation
import javax.inject.Inject

class IntentHelper @Inject constructor(private val packageManager: PackageManager, private val application: Application) {

    /**
     * Returns true only when the package is installed and its application is enabled. A package
     * that is not installed makes getPackageInfo throw NameNotFoundException, which is reported as
     * false.
     */
    private fun isPackageEnabled(packageName: String): Boolean {
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            packageInfo?.applicationInfo?.enabled ?: false
        } catch (error: PackageManager.NameNotFoundException) {
            false
        }

    }

    fun buildMessengerIntent(config: ReferralShareTextConfig, link: String): Intent? {
        var installedPackageName: String? = FACEBOOK_PACKAGE_NAME

        val messengerInstalled = isPackageEnabled(FACEBOOK_PACKAGE_NAME)

        // Prefers the full Messenger package and falls back to the lite one. If neither is enabled
        // the name becomes null and no intent is built.
        if (!messengerInstalled) installedPackageName = if (isPackageEnabled(FACEBOOK_LITE_PACKAGE_NAME)) FACEBOOK_LITE_PACKAGE_NAME else null


        return if (installedPackageName == null) null else {
            // otherText is a format pattern with the link as its one argument, so "Join: %s"
            // becomes "Join: " plus the link. This call is not wrapped in try, so a format
            // exception reaches the caller.
            val message = String.format(config.otherText, link)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, message)
            // setPackage sends the share straight to that one app, with no chooser.
            intent.setPackage(installedPackageName)
            intent
        }
    }

    fun buildSmsIntent(config: ReferralShareTextConfig, link: String): Intent {
        val smsIntent = Intent(Intent.ACTION_VIEW)
        val message = String.format(config.otherText, link)
        smsIntent.putExtra("sms_body", message)
        smsIntent.type = "vnd.android-dir/mms-sms"
        return smsIntent
    }

    fun buildInviteIntent(config: ReferralShareTextConfig, link: String): Intent {
        // If emailBody cannot be formatted with the link, any exception is replaced by a fixed
        // HTML body.
        val emailContentString = try {
            String.format(config.emailBody, link)
        } catch (e: Exception) {
            "Rewardly is an app to easily earn free rewards like $25 gift cards from brands like Amazon, Walmart, Paypal, Spotify, Netflix, and more. <br/>You can even earn while charging your phone! <br/><br/>Find it here: %s"
        }

        // The invite title comes from a string resource, and the deep link is the referral link
        // parsed as a Uri.
        return AppInviteInvitation.IntentBuilder(application.getString(R.string.invite_friends))
                .setMessage(config.emailMessage)
                .setDeepLink(Uri.parse(link))
                .setEmailHtmlContent(emailContentString)
                .setEmailSubject(config.emailSubject)
                .build()
    }

    companion object {
        const val FACEBOOK_PACKAGE_NAME = "com.facebook.orca"
        const val FACEBOOK_LITE_PACKAGE_NAME = "com.facebook.mlite"
    }
}
