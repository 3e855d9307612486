/*
 * A Glide transformation that crops a bitmap to its centred square and draws it as an anti-aliased
 * circle on an ARGB_8888 bitmap. transform reuses a bitmap of that size from Glide's pool when one
 * is available and otherwise allocates one. It returns the result wrapped so that it can go back
 * to the same pool.
 */
package co.talnenex.cake.common.glide

import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

class CropCircleTransformation(context: Context) : Transformation<Bitmap> {

    private val bitmapPool: BitmapPool = com.bumptech.glide.Glide.get(context).bitmapPool

    override fun transform(resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get()

        // The output size comes only from the source; the requested outWidth and outHeight are not
        // used.
        val size = Math.min(source.width, source.height)

        // For a 300x200 source, size is 200, x is 50 and y is 0, so the shader is shifted 50
        // pixels left to centre the square.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        var result: Bitmap? = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        }

        val canvas = if (result != null) Canvas(result) else null

        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        if (x != 0 || y != 0) {
            val matrix = Matrix()
            matrix.setTranslate((-x).toFloat(), (-y).toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true

        // The circle has radius half the square and is centred in it, so it touches all four
        // edges.
        val r = size / 2f
        canvas?.drawCircle(r, r, r, paint)

        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, bitmapPool)
    }

    /**
     * Glide uses this id in cache keys, and it is constant, so every instance shares cached
     * results.
     */
    override fun getId(): String {
        return "CropCircleTransformation()"
    }

}
