/*
 * Relays a Facebook login for a LoginFacebookButton view. loginWithFacebook subscribes to the
 * interactor's stream behind a progress dialog tied to the view, and handleActivityResult passes
 * activity results to the same interactor. The outcome goes to the optional UserCallback listener;
 * if no listener is set, the result or error is dropped.
 */
package co.talnenex.cake.onboarding.presenter

import android.app.Activity
import android.content.Intent
import co.talnenex.cake.auth.UserCallback
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.onboarding.view.LoginFacebookButton
import co.talnenex.cake.onboarding.interactor.FacebookLoginInteractor
import co.talnenex.cake.utils.ProgressDialogObservableTransformer
import io.reactivex.functions.Consumer
import javax.inject.Inject

class LoginFacebookPresenter @Inject constructor(private val facebookLogin: FacebookLoginInteractor) : BasePresenter<LoginFacebookButton>() {
  private var listener: UserCallback? = null

  fun getListener() = listener

  fun setListener(listener: UserCallback?) {
    this.listener = listener
  }

  fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    facebookLogin.onActivityResult(requestCode, resultCode, data)
  }

  fun loginWithFacebook(activity: Activity) {
    val subscription = facebookLogin.loginWithFacebook(activity)
        .compose(ProgressDialogObservableTransformer(target))
        .subscribe(Consumer {
          // The listener is read when a value arrives, so a listener set after subscribing still
          // receives the user.
          listener?.onUserLoaded(it)
        }, Consumer {
          listener?.onError(it)
        })
    addSubscription(subscription)
  }
}
