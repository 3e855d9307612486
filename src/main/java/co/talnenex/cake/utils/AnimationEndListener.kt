package co.talnenex.cake.utils

import android.view.animation.Animation

/**
 * An animation listener for callers that only care about the end of the animation.
 */
abstract class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
