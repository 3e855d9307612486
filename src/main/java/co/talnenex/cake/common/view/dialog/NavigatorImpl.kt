/*
 * Implements Navigator by building explicit Intents against navigatorSource and starting them from
 * that activity. Several methods combine FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK,
 * which finishes every activity in the task and makes the target its new root. HomeActivity is
 * opened by several methods that differ only in the "source" string extra. A few methods also
 * finish navigatorSource or start the target for a result.
 */
package co.talnenex.cake.common.view.dialog

import android.app.Activity
import android.content.Intent
import co.giftloop.R
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.appterms.view.AppTermsActivity
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.interests.activity.InterestsActivity
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity
import co.talnenex.cake.onboarding.activity.LoginActivity
import co.talnenex.cake.onboarding.activity.OnBoardActivity
import co.talnenex.cake.onboarding.activity.WelcomeActivity
import co.talnenex.cake.profile.activity.ChangePasswordActivity
import co.talnenex.cake.sense360.activity.Sense360Activity
import co.talnenex.cake.verify.activity.EmailVerifyActivity
import co.talnenex.cake.verify.activity.PhoneVerifyActivity

class NavigatorImpl : Navigator {

    /**
     * lateinit: any call before assignment throws UninitializedPropertyAccessException, and after
     * assignment every call uses whichever activity was set last.
     */
    override lateinit var navigatorSource: Activity

    override fun closeScreen() {
        navigatorSource.finish()
    }

    /**
     * Not declared in Navigator, so callers need a NavigatorImpl reference; the same holds for
     * openOnBoardScreenAndClearBackStack and openWelcomeScreenAndClearBackStack.
     */
    fun openCashBackOffers() {
        Intent(navigatorSource, HomeActivity::class.java).apply {
            putExtra("source", "deeplink_cashe_back_offers")
            // CLEAR_TASK only takes effect together with NEW_TASK; combined, the existing task is
            // cleared and HomeActivity becomes its root.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    override fun openChangePasswordScreen() {
        Intent(navigatorSource, ChangePasswordActivity::class.java)
                .run {
                    navigatorSource.startActivity(this)
                }
    }

    override fun openChargingScreen() {
        Intent(navigatorSource, ChargingScreenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NO_HISTORY keeps the charging screen off the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            navigatorSource.startActivity(this)
            // Called right after startActivity so that this launch uses the fade in and fade out
            // transition instead of the default one.
            navigatorSource.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun openChooseView() {
        Intent(navigatorSource, HomeActivity::class.java).apply {
            putExtra("source", "deeplink_instant")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    override fun openConfirmEmailScreen(type: String, value: String) {
        Intent(navigatorSource, EmailVerifyActivity::class.java).apply {
            // The "type_screen" key is shared with the phone verification and Sense360 launches;
            // only the value key ("email" here) differs.
            putExtra("type_screen", type)
            putExtra("email", value)
            navigatorSource.startActivity(this)
        }
    }

    override fun openConfirmPhoneScreen(type: String, value: String) {
        Intent(navigatorSource, PhoneVerifyActivity::class.java).apply {
            putExtra("type_screen", type)
            putExtra("phone", value)
            navigatorSource.startActivity(this)
        }
    }

    override fun openFaqScreen(appTermsMode: AppTermsMode) {
        // AppTermsActivity builds the Intent itself from the mode, so the extras it expects stay
        // defined in one place.
        navigatorSource.startActivity(AppTermsActivity.createIntent(
                navigatorSource, appTermsMode))
    }

    override fun openHomeScreenAndClearBackStack() {
        Intent(navigatorSource, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    override fun openInterestScreen(mode: Boolean) {
        Intent(navigatorSource, InterestsActivity::class.java).apply {
            // The Boolean is passed under the "MODE" key.
            putExtra("MODE", mode)
            navigatorSource.startActivity(this)
        }
    }

    override fun openInviteFriendsScreen() {
        Intent(navigatorSource, InviteFriendsActivity::class.java)
                .run {
                    navigatorSource.startActivity(this)
                }
    }

    override fun openLoginScreen(requestCode: Int) {
        // The result comes back to navigatorSource.onActivityResult with this requestCode.
        navigatorSource.startActivityForResult(Intent(navigatorSource, LoginActivity::class.java), requestCode)
    }

    override fun openLoginScreenAndClearTheStack() {
        // When the source already is a LoginActivity nothing happens, so login is never relaunched
        // over itself.
        if (navigatorSource !is LoginActivity) {
            Intent(navigatorSource, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                navigatorSource.startActivity(this)
                // The source is also finished explicitly after the cleared-task launch.
                navigatorSource.finish()
            }
        }
    }

    override fun openLoginScreenWithEmail(requestCode: Int, userEmail: String) {
        Intent(navigatorSource, LoginActivity::class.java).apply {
            putExtra("userEmail", userEmail)
            // Same as openLoginScreen(requestCode), plus the email under the "userEmail" extra.
            navigatorSource.startActivityForResult(this, requestCode)
        }

    }

    override fun openOnBoardScreen() {
        Intent(navigatorSource, OnBoardActivity::class.java)
                .run {
                    navigatorSource.startActivity(this)
                }
    }

    fun openOnBoardScreenAndClearBackStack() {
        Intent(navigatorSource, OnBoardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    override fun openSense360ScreenAndClearBackStack(type: String) {
        Intent(navigatorSource, Sense360Activity::class.java).apply {
            putExtra("type_screen", type)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
            // As with openLoginScreenAndClearTheStack, the cleared-task launch is followed by
            // finishing the source.
            navigatorSource.finish()
        }
    }

    override fun openSpecialBonusView() {
        Intent(navigatorSource, HomeActivity::class.java).apply {
            putExtra("source", "deeplink_daily_special")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    fun openWelcomeScreenAndClearBackStack() {
        Intent(navigatorSource, WelcomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigatorSource.startActivity(this)
        }
    }

    override fun setResultOk() {
        // Only records the result; it reaches the calling activity once navigatorSource finishes.
        navigatorSource.setResult(Activity.RESULT_OK)
    }

    override fun openLoginScreen() {
        // A plain launch with no request code, so no result comes back, unlike the overload that
        // takes one.
        Intent(navigatorSource, LoginActivity::class.java)
            .run { navigatorSource.startActivity(this) }
    }
}
