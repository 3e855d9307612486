/*
 * Adds a coin-burst animation to any view that exposes a root ViewGroup and an anchor view. A
 * nonzero request spawns five coin ImageViews on the main thread, 160 ms apart. Each coin springs
 * from the root's window coordinates toward the anchor's position relative to the root, starting
 * with a random velocity. Each coin is removed when its vertical spring ends.
 */
package co.talnenex.cake.common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import co.giftloop.R
import co.talnenex.cake.extensions.getWindowCoords
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.Random
import java.util.concurrent.TimeUnit
import timber.log.Timber

interface PointsBinder {
    val rootView: ViewGroup
    val coinsAnimationAnchorView: View

    fun animateCoins(count: Int) {
        val pos = rootView.getWindowCoords()
        spawnCoins(pos.first, pos.second, count)
    }

    private fun anchorPosition(): Pair<Float, Float> {
        val coords = intArrayOf(0, 0)
        coinsAnimationAnchorView.getLocationInWindow(coords)
        return Pair(coords[0].toFloat(), coords[1].toFloat())
    }

    // Coins final position relative to the root view
    private fun relativeOffset(): Pair<Float, Float> {
        val rootPos = rootView.getWindowCoords()
        val anchorPos = anchorPosition()
        IntArray(2).apply(coinsAnimationAnchorView::getLocationInWindow)
        // For example, an anchor at (300, 1200) and a root at (0, 200) give (300, 1000), used as
        // the spring's final translation.
        return Pair(anchorPos.first - rootPos.first, anchorPos.second - rootPos.second)
    }

    /**
     * nextInt(5000) yields 0 to 4999, so the velocity ranges from -2500 to 2499 and can scatter a
     * coin either way.
     */
    private fun randomSignedOffset(random: Random): Float =
        (random.nextInt(5000) - 2500).toFloat()

    private fun spawnCoins(startX: Float, startY: Float, count: Int) {
        // Apart from this zero check, count does not affect how many coins appear.
        if (count == 0) return
        val offset = relativeOffset()
        val rand = Random()
        // The number of spawned coins is fixed
        val coinsCount = 5L
        // The period is 800 / 5 = 160 ms and the first tick comes at once, so coins appear at 0,
        // 160, 320, 480 and 640 ms.
        Observable.interval(0L, 800L / coinsCount, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(coinsCount)
            .subscribe({
                val image = ImageView(rootView.context).apply {
                    setImageResource(R.drawable.ic_coin_png)
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                rootView.addView(image)
                val springX = SpringAnimation(image, DynamicAnimation.TRANSLATION_X, offset.first)
                val springY = SpringAnimation(image, DynamicAnimation.TRANSLATION_Y, offset.second)
                springX.setStartValue(startX)
                springY.setStartValue(startY)
                springX.setStartVelocity(randomSignedOffset(rand))
                springY.setStartVelocity(randomSignedOffset(rand))
                // A damping ratio of 1 means the coins settle without overshoot. A stiffness of 25
                // is below SpringForce's very-low preset of 50, so the motion is slow.
                springX.spring.setDampingRatio(1f)
                springY.spring.setDampingRatio(1f)
                springX.spring.setStiffness(25f)
                springY.spring.setStiffness(25f)
                springX.start()
                springY.start()

                // Only the Y spring's end removes the coin from the root view.
                springY.addEndListener { _, _, _, _ -> rootView.removeView(image) }
            }, Timber::e)
    }
}
