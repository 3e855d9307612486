/*
 * Offerwall screen contract that combines the lifecycle, dialog and base view roles and exposes an
 * Activity.
 */
package co.talnenex.cake.offerwall.view

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.BaseView
import co.talnenex.cake.common.view.dialog.BaseView as DialogView

interface OfferwallView : LifecycleOwner, DialogView, BaseView {

    fun getActivity(): Activity
}
