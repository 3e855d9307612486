/*
 * Contract for a card screen that owns a lifecycle, shows errors, starts intents and returns its
 * Activity, which may be null.
 */
package co.talnenex.cake.cards.view

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

interface CardActivityView : LifecycleOwner, BaseView {
    fun showError(error: ErrorMessage)
    fun startActivity(intent: Intent)
    fun getActivity(): Activity?
}
