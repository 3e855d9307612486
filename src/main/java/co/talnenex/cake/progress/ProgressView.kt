/*
 * Lifecycle-aware contract to show or hide content and to react to retry and back clicks.
 */
package co.talnenex.cake.progress

import androidx.lifecycle.LifecycleOwner

interface ProgressView : LifecycleOwner {
    fun showContent()
    fun hideContent()

    fun onRetryClicked()
    fun onBackClicked()
}
