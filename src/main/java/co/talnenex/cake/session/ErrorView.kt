/*
 * Screen that shows the session-expired toast and can navigate through Navigator.
 */
package co.talnenex.cake.session

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.Navigator

interface ErrorView : LifecycleOwner, Navigator {

    fun showSessionExpiredToast()

}
