/*
 * A progress indicator that inflates its layout into itself at construction. Each time it is made
 * visible, it plays the animated preloader GIF with Glide into the progressImage view. Hiding it
 * does not clear the last load.
 */
package co.talnenex.cake.common.view

import com.bumptech.glide.Glide
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import co.giftloop.R
import co.talnenex.cake.ViewIds

class GiftLoopProgress(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_giftloop_progress, this, true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each VISIBLE call starts a new Glide load, which replaces any earlier request on the
        // same ImageView.
        if (visibility == View.VISIBLE) {
            Glide.with(context)
                .load(R.drawable.preloader)
                .asGif()
                .into(this.findViewById<ImageView>(ViewIds.progressImage))
        }
    }
}
