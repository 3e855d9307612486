/*
 * A context wrapper that reports a given LifecycleOwner's lifecycle as its own. Every layout
 * inflater it hands out is rebound to a new wrapper around this context. Views inflated through
 * it, such as BaseMvpView, which casts its context to LifecycleOwner, therefore receive that
 * lifecycle.
 */
package co.talnenex.cake.common.view.inflater

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class FragmentContextWrapper(private val lifecycleOwner: LifecycleOwner, context: Context) : ContextWrapper(context), LifecycleOwner {

    override fun getLifecycle(): Lifecycle = lifecycleOwner.lifecycle

    /**
     * Only the inflater service is intercepted; every other service passes through unchanged.
     */
    override fun getSystemService(name: String): Any? =
            if (Context.LAYOUT_INFLATER_SERVICE == name) {
                (super.getSystemService(name) as LayoutInflater).toFragmentLayoutInflater(lifecycleOwner)
            } else {
                super.getSystemService(name)
            }
}
