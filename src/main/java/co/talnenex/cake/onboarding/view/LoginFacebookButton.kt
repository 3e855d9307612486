/*
 * A custom button view that inflates the Facebook sign-in layout, injects its presenter, and
 * forwards clicks, activity results and the user callback to LoginFacebookPresenter. BaseView
 * calls are delegated to the hosting context, so that context must implement BaseView or
 * construction throws a ClassCastException.
 */
package co.talnenex.cake.onboarding.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.auth.UserCallback
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate as inflateView
import co.talnenex.cake.extensions.setFont
import co.talnenex.cake.onboarding.presenter.LoginFacebookPresenter
import co.talnenex.cake.utils.FontType

// Progress dialog calls are forwarded to the hosting context.
class LoginFacebookButton @JvmOverloads constructor(context: Context, attr: AttributeSet?)
    : BaseMvpView<LoginFacebookPresenter, LoginFacebookButton>(context, attr), BaseView by (context as BaseView), LifecycleOwner {
    init {
        inflateView(R.layout.view_login_facebook)
        // Injection is skipped in the layout editor, so previews render without it. At runtime the
        // presenter must be injected before the click and forwarding methods run.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
        findViewById<TextView>(R.id.sign_up_with_facebook_text_view).setFont(FontType.MONSTERRAT_EXTRA_BOLD)

        // The click starts Facebook login from the hosting activity through the presenter.
        setOnClickListener {
            (presenter as LoginFacebookPresenter).loginWithFacebook(activity)
        }

    }

    /**
     * Login results reach the presenter only if the host passes them to this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (presenter as LoginFacebookPresenter).handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hands the callback to the presenter, which reports the login outcome through it.
     */
    fun setListener(listener: UserCallback) {
        (presenter as LoginFacebookPresenter).setListener(listener)
    }
    /**
     * Replaces the label set by the inflated layout.
     */
    fun setText(string: String) {
        findViewById<TextView>(R.id.sign_up_with_facebook_text_view).text = string
    }

}
