/*
 * Turns a FrameLayout into an MVP screen that borrows its lifecycle from the hosting context and
 * forwards pause, resume, start and stop to an injected presenter. The context must implement
 * LifecycleOwner, or the delegation cast fails at construction. The presenter must be injected
 * before the view is attached. Attaching hands the view to the presenter as its target, and
 * detaching destroys the presenter.
 */
package co.talnenex.cake.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

open class BaseMvpView<P : BasePresenter<V>, V : LifecycleOwner> (
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs)
        , LifecycleOwner by (context as LifecycleOwner)
        , View.OnAttachStateChangeListener {

    @Inject
    open lateinit var presenter: P

    init {
        addOnAttachStateChangeListener(this)
    }

    fun onPause(){
        presenter.onPause()
    }

    fun onResume() {
        presenter.onResume()
    }

    fun onStart() {
        presenter.onStart()
    }

    fun onStop() {
        presenter.onStop()
    }

    @CallSuper
    override fun onViewAttachedToWindow(v: View) {
        // Binds only when the presenter has no target, so a presenter that already holds one keeps
        // it.
        if (!presenter.hasTarget) {
            presenter.takeTarget(this as V)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The listener is removed on the first detach, so a later reattach triggers neither
        // takeTarget nor another onDestroy.
        removeOnAttachStateChangeListener(this)
        presenter.onDestroy()
    }

}
