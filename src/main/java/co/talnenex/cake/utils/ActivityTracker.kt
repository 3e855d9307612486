/*
 * Tracks whether any activity of the app is started and tells registered listeners when the app
 * moves between foreground and background. register must be called with the Application before any
 * callbacks arrive. onActivityStarted notifies onBecameForeground before it increments the count,
 * but only when the count was zero. onActivityStopped decrements first and notifies
 * onBecameBackground once the count is back at zero. Listeners are kept in a copy-on-write list,
 * so adding one while a notification loop runs does not disturb that loop.
 */
package co.talnenex.cake.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.concurrent.CopyOnWriteArrayList

object ActivityTracker : Application.ActivityLifecycleCallbacks {
  /**
   * Number of activities between onStart and onStop; zero counts as background.
   */
  private var startedActivityCount = 0

  private val isInBackground: Boolean
      get() = startedActivityCount == 0

  private val listeners = CopyOnWriteArrayList<Listener>()

  interface Listener {
    fun onBecameForeground()

    fun onBecameBackground()
  }

  fun addListener(listener: Listener) {
    listeners.add(listener)
  }

  fun register(application: Application) {
    application.registerActivityLifecycleCallbacks(this)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activity::class.java.name
  }

  override fun onActivityDestroyed(activity: Activity) {
    activity::class.java.name
  }

  override fun onActivityPaused(activity: Activity) {
    activity::class.java.name
  }

  override fun onActivityResumed(activity: Activity) {
    activity::class.java.name
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

  }

  override fun onActivityStarted(activity: Activity) {
    if (isInBackground) {
      for (listener in listeners) {
        listener.onBecameForeground()
      }
    }
    startedActivityCount++
    activity::class.java.name
  }

  override fun onActivityStopped(activity: Activity) {
    startedActivityCount--
    if (isInBackground) {
      for (listener in listeners) {
        listener.onBecameBackground()
      }
    }
    activity::class.java.name
  }
}
