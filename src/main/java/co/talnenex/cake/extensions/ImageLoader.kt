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
    g.s(context)
            .t(drawableRes)
            .z()
            .L(i.IMMEDIATE)
            .m(this)
}

fun ImageView.loadUrl(
        url: String,
        cropCircle: Boolean = false,
        versionSignature: String? = null
) {
    // A signature is added to the request only when a version string is given.
    var signature = if (versionSignature!=null) c(versionSignature) else null
    if (url.startsWith("http://") || url.startsWith("https://")) {
        with(g.s(context)
                .u(url)
                .z()
                .B()) {
            if (cropCircle) y(CropCircleTransformation(context))
            signature?.let { t(it) }
            m(this@loadUrl)
        }
    } else {
        with(g.s(context)
                .s(File(url))
                .z()
                .B()) {
            if (cropCircle) y(CropCircleTransformation(context))
            signature?.let { t(it) }
            m(this@loadUrl)
        }
    }
}
