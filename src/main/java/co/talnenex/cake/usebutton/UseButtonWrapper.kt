/*
 * Injected class that the UI calls to reach the SDK and UseButtonHelper. loadBoostView fetches
 * boost content for a URL, renders it, and asks the card to show it only after rendering reports
 * no error. onClick, startUseButton and stopUseButton forward to UseButtonHelper, taking the user
 * id or the hashed email from PreferencesManager.
 */
package co.talnenex.cake.usebutton

import android.content.Context
import android.util.Log
import co.talnenex.cake.extensions.toSha256
import co.talnenex.cake.usebutton.target.UseButtonCardView
import co.talnenex.cake.utils.PreferencesManager
import com.rallelio.sdk.Button
import com.rallelio.sdk.boost.BoostRequest
import com.rallelio.sdk.boost.BoostView
import javax.inject.Inject

class UseButtonWrapper @Inject constructor(private val preferencesManager: PreferencesManager) {

    fun loadBoostView(boostView: BoostView, target: UseButtonCardView?, url: String) {
        val request = BoostRequest(url)

        // When boostResponse is null, nothing is rendered or shown. Only the error from the render
        // callback is logged.
        Button.boost().fetch(request) { boostResponse, error ->
            boostResponse?.let { boostView.render(it) { error ->
                if (error != null) {
                    Log.e("usebuttonfixes", "loadBoostView boostResponse with error - ${error.message}")
                } else {
                    // With a null target, the boost still renders but no card is told to show it.
                    target?.showBoostView()
                }
            } }
        }
    }

    fun onClick(context: Context, url: String) {
        UseButtonHelper.useButtonOnClick(
            context = context,
            url = url,
            userId = preferencesManager.userId
        )
    }

    fun startUseButton() {
        // The email is passed through toSha256, so the identifier is its hash rather than the raw
        // address.
        UseButtonHelper.userIdentifier(userId = preferencesManager.email.toSha256())
    }

    fun stopUseButton() {
        UseButtonHelper.userClearAllData()
    }
}
