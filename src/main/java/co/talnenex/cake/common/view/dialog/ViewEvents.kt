package co.talnenex.cake.common.view.dialog

import android.view.ViewGroup
import co.talnenex.cake.common.view.BaseMvpView

/**
 * Defines how screens interact with each other
 */
interface ViewEvents {

    /**
     * This is null before the first showScreen and after clearBackStack.
     */
    val currentScreen: BaseMvpView<*, *>?

    fun addListener(listener: BonusEvent)
    fun removeListener(listener: BonusEvent)

    /**
     * The new screen goes on top. The previous one stays in the container, hidden, so it can come
     * back.
     */
    fun showScreen(screen: BaseMvpView<*, *>)
    /**
     * Returns false when there is no earlier screen, so the caller can handle Back itself.
     */
    fun goToPreviousScreen(): Boolean
    fun clearBackStack()

    /**
     * Listener for screen events.
     */
    interface BonusEvent {
        /**
         * Called when a screen is shown.
         * @param screen The shown screen.
         */
        fun onScreenShown(screen: BaseMvpView<*, *>) {}

        /**
         * Called when a screen is hidden.
         * @param screen The hidden screen.
         */
        fun onScreenHidden(screen: BaseMvpView<*, *>)
    }

    /**
     * A screen with animations.
     */
    interface AnimatedScreen {
        /**
         * Runs exit animation.
         * @param onFinished Call this when the animation is finished.
         */
        fun runExitAnimation(onFinished: () -> Unit)

        /**
         * Called when the screen is shown.
         */
        fun onShown()
    }

    /**
     * ScreenManagerImpl is internal, so this is the only way to get a manager from outside the
     * module.
     */
    companion object ScreenManagerFactory {
        /**
         * Create a new screen manager using the container as the base for the hierarchy.
         */
        fun create(container: ViewGroup): ViewEvents = ScreenManagerImpl(container)
    }

}
