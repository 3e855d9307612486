package co.talnenex.cake.extensions

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.signature.StringSignature
import android.widget.ImageView
import co.talnenex.cake.common.glide.CropCircleTransformation
import java.io.File

fun ImageView.loadDrawableRes(
        drawableRes: Int?
) {
    Glide.with(context)
            .load(drawableRes)
            .dontAnimate()
            .priority(Priority.IMMEDIATE)
            .into(this)
}

fun ImageView.loadUrl(
        url: String,
        cropCircle: Boolean = false,
        versionSignature: String? = null
) {
    // A signature is added to the request only when a version string is given.
    var signature = if (versionSignature!=null) StringSignature(versionSignature) else null
    if (url.startsWith("http://") || url.startsWith("https://")) {
        with(Glide.with(context)
                .load(url)
                .dontAnimate()
                .centerCrop()) {
            if (cropCircle) bitmapTransform(CropCircleTransformation(context))
            signature?.let { signature(it) }
            into(this@loadUrl)
        }
    } else {
        with(Glide.with(context)
                .load(File(url))
                .dontAnimate()
                .centerCrop()) {
            if (cropCircle) bitmapTransform(CropCircleTransformation(context))
            signature?.let { signature(it) }
            into(this@loadUrl)
        }
    }
}
