/*
 * Clones an inflater into a FragmentContextWrapper, so views it inflates get the given
 * LifecycleOwner.
 */
package co.talnenex.cake.common.view.inflater

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner

fun LayoutInflater.toFragmentLayoutInflater(lifeCycle: LifecycleOwner): LayoutInflater {
    val context = context

    return cloneInContext(FragmentContextWrapper(lifeCycle, context))
}
