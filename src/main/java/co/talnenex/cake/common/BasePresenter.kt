/*
 * Base presenter bound to one LifecycleOwner target. takeTarget stores the target and registers
 * the presenter as its lifecycle observer, so the annotated hooks fire with the target's events.
 * Subclasses register Rx work through addSubscription. On ON_DESTROY, dropTarget disposes that
 * work, detaches the observers and then clears the target, so later target?. calls do nothing.
 */
package co.talnenex.cake.common

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<T : LifecycleOwner> : LifecycleObserver {

    var target: T? = null
        protected set
    val hasTarget: Boolean
        get() = target != null

    private var compositeDisposable = CompositeDisposable()
    private var observers: MutableList<LifecycleObserver> = mutableListOf()

    private fun dropTarget() {
        // This must run before target is set to null, because detaching observers needs the
        // target's lifecycle.
        removeAllSubscriptions()
        target = null
    }

    private fun removeAllSubscriptions() {
        compositeDisposable.dispose()
        // A disposed CompositeDisposable immediately disposes anything added to it later.
        // Replacing it lets subscriptions added after a new takeTarget stay alive.
        compositeDisposable = CompositeDisposable()
        observers.forEach { observer ->
            target?.lifecycle?.removeObserver(observer)
        }
    }

    private fun subscribeToLifeycleEvents(vararg observer: LifecycleObserver) {
        observers.addAll(observer)
        observer.forEach { target?.lifecycle?.addObserver(it) }
    }

    protected fun addSubscription(subscription: Disposable) = subscription.also {
        compositeDisposable.add(it)
    }

    protected fun removeSubscription(subscription: Disposable) = compositeDisposable.remove(subscription)

    @CallSuper
    fun takeTarget(targetIn: T) {
        target = targetIn
        subscribeToLifeycleEvents(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() = Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    open fun onDestroy() = dropTarget()
}
