/*
 * Runs a stack of screens inside one container. The container's child order is the back stack,
 * with the newest child last. Showing a screen hides, pauses and stops the current one, then adds
 * the new one on top. Going back removes the top screen, or lets an AnimatedScreen finish its exit
 * animation first. It then restarts the nearest earlier child that is not still exiting.
 * Registered listeners hear about every screen shown or hidden.
 */
package co.talnenex.cake.common.view.dialog

import android.view.View
import android.view.ViewGroup
import co.talnenex.cake.common.view.BaseMvpView

/**
 * Keeps track of the screen hierarchy.
 *
 * It is assumed that screens pass control by calling [showScreen],
 * and back control by calling [goToPreviousScreen].
 * If screens don't call [goToPreviousScreen] when going back,
 * the previous screen is not resumed.
 */
internal class ScreenManagerImpl(private val container: ViewGroup) : ViewEvents {

    /**
     * The top screen; null before the first showScreen and after clearBackStack.
     */
    private var currentView: BaseMvpView<*, *>? = null

    override val currentScreen: BaseMvpView<*, *>?
        get() = currentView

    private val listeners: MutableSet<ViewEvents.BonusEvent> = mutableSetOf()

    private fun addScreen(screen: BaseMvpView<*, *>) {
        container.addView(screen)
    }

    private fun suspendScreen(screen: BaseMvpView<*, *>) {
        screen.visibility = View.GONE
        screen.onPause()
        screen.onStop()
    }

    private fun notifyListeners(action: ViewEvents.BonusEvent.() -> Unit) {
        // Iterates a copy so a listener can add or remove listeners during notification without a
        // ConcurrentModificationException.
        listeners.toList().forEach(action)
    }

    /**
     * Screens whose exit animation is still running; they stay in the container until it ends.
     */
    private val exitingScreens: MutableSet<View> = mutableSetOf()

    /**
     * Removes the screen from the view hierarchy.
     */
    private fun removeScreen(screen: BaseMvpView<*, *>) {
        container.removeView(screen)
    }

    private fun deactivateScreen(screen: BaseMvpView<*, *>) {
        if (screen is ViewEvents.AnimatedScreen) {
            screen.clearAnimation()
            // Tracked so goToPreviousScreen skips this screen while it still sits in the
            // container; the finish callback untracks it and removes it.
            exitingScreens.add(screen)
            screen.runExitAnimation({
                exitingScreens.remove(screen)
                removeScreen(screen)
            })
        } else {
            removeScreen(screen)
        }

        // Listeners hear about the hide at once, before any exit animation ends.
        notifyListeners { onScreenHidden(screen) }
    }

    private fun activateScreen(screen: BaseMvpView<*, *>) {
        screen.clearAnimation()

        // A freshly added screen is normally VISIBLE, so this branch restarts only screens that
        // suspendScreen set to GONE earlier.
        if(screen.visibility == View.GONE) {
            screen.visibility = View.VISIBLE
            screen.onStart()
            screen.onResume()
        }
    }

    override fun clearBackStack() {
        // Drops every child and the current screen without calling suspend or deactivate on them,
        // and without telling listeners.
        container.removeAllViewsInLayout()
        currentView = null
    }

    override fun showScreen(screen: BaseMvpView<*, *>) {
        currentView?.let {
            suspendScreen(it)
        }

        addScreen(screen)
        currentView = screen

        activateScreen(screen)

        if (screen is ViewEvents.AnimatedScreen) {
            screen.onShown()
        }

        notifyListeners { onScreenShown(screen) }
    }

    override fun addListener(listener: ViewEvents.BonusEvent) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ViewEvents.BonusEvent) {
        listeners.remove(listener)
    }

    /**
     * Example: children [A, B, C] with C current at index 2. C is deactivated, then index 1 (B) is
     * tried and, if B is not exiting, becomes current and is restarted. If B is still exiting, A
     * is chosen instead. It returns false with nothing changed when there is no current screen or
     * the current one is at index 0 or not in the container.
     */
    override fun goToPreviousScreen(): Boolean = currentView?.let { view ->
        val position = container.indexOfChild(view)

        if (position > 0) {
            deactivateScreen(view)

            ((position - 1 downTo 0).map { container.getChildAt(it) }
                .firstOrNull { it !in exitingScreens } as? BaseMvpView<*,*>)?.let {
                currentView = it
                activateScreen(it)
                notifyListeners { onScreenShown(it) }
            }

            // True whenever the top screen was deactivated, even if no earlier screen could be
            // reactivated.
            true
        } else {
            false
        }
    } ?: false

}
