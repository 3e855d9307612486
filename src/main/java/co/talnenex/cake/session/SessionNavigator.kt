/*
 * Screen that shows a connection error and calls onDismiss when it closes.
 */
package co.talnenex.cake.session

import androidx.lifecycle.LifecycleOwner

interface SessionNavigator : LifecycleOwner {

    fun showConnectionErrorMessage(onDismiss: () -> Unit)

}
