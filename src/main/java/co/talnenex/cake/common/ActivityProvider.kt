/*
 * Lets components reach both an Activity and its lifecycle through one object.
 */
package co.talnenex.cake.common

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

interface ActivityProvider : LifecycleOwner {
    fun getActivity(): Activity
}
