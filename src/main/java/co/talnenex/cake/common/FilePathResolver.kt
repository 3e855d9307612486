package co.talnenex.cake.common

import android.content.ContentResolver
import android.net.Uri
import co.talnenex.cake.ChargerPay
import java.io.File

/**
 * Turns a picked or cropped image Uri into a file: a file Uri gives its own path, a content Uri is
 * copied into the app cache. Any other Uri, or a copy that fails, gives null.
 */
class FilePathResolver {

    fun resolveFile(uri: Uri): File? = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
        ContentResolver.SCHEME_CONTENT -> copyToCache(uri)
        else -> null
    }

    private fun copyToCache(uri: Uri): File? {
        val context = ChargerPay.getAppContext()
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg").also { file ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
