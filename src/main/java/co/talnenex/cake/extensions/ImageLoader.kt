package co.talnenex.cake.extensions

import com.bumptech.glide.Glide as g
import com.bumptech.glide.Priority as i
import com.bumptech.glide.signature.StringSignature as c
import android.widget.ImageView
import co.talnenex.cake.common.glide.CropCircleTransformation
import java.io.File

fun ImageView.loadDrawableRes(
        drawableRes: Int?
) {
    g.with(context)
            .load(drawableRes)
            .dontAnimate()
            .priority(i.IMMEDIATE)
            .into(this)
}

fun ImageView.loadUrl(
        url: String,
        cropCircle: Boolean = false,
        versionSignature: String? = null
) {
    // A signature is added to the request only when a version string is given.
    var signature = if (versionSignature!=null) c(versionSignature) else null
    if (url.startsWith("http://") || url.startsWith("https://")) {
        with(g.with(context)
                .load(url)
                .dontAnimate()
                .centerCrop()) {
            if (cropCircle) bitmapTransform(CropCircleTransformation(context))
            signature?.let { signature(it) }
            into(this@loadUrl)
        }
    } else {
        with(g.with(context)
                .load(File(url))
                .dontAnimate()
                .centerCrop()) {
            if (cropCircle) bitmapTransform(CropCircleTransformation(context))
            signature?.let { signature(it) }
            into(this@loadUrl)
        }
    }
}
