/*
 * Combines LifecycleOwner and Navigator and adds rout, which takes a Route.
 */
package co.talnenex.cake.screen

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.Route
import co.talnenex.cake.common.view.dialog.Navigator

interface ScreenRouter: LifecycleOwner, Navigator {
    fun rout(route: Route)
}
