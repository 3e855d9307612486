package co.talnenex.cake.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

fun File.base64ify(): String {
    val fileInputStream = try {
        FileInputStream(this)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    }

    var bitmap = BitmapFactory.decodeStream(fileInputStream) ?: return ""
    // The image is stretched to 512x512 without keeping the aspect ratio. Filter false uses
    // nearest-neighbour sampling.
    bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false)

    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)

    // NO_WRAP yields a single line with no newline characters.
    return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
}
