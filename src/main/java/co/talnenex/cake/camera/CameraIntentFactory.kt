/*
 * Builds intents for taking a photo with a camera app or picking one from the gallery, and turns
 * the activity result back into a File. createCaptureIntent makes a temp file in the cache
 * directory and keeps it in capturedFile. handleActivityResult later returns that same file for
 * the capture request code, so a capture intent must be made before its result is handled. Callers
 * must start the activities with pickRequestCode and captureRequestCode, because results are
 * matched against these two values only.
 */
package co.talnenex.cake.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.FileProvider
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.FilePathResolver
import java.io.File
import javax.inject.Singleton

@Singleton
open class CameraIntentFactory constructor(private val packageManager: PackageManager) {

    companion object {
        private val REQUEST_PICK_IMAGE = 2
        private val REQUEST_CAPTURE_IMAGE = 3

        @JvmStatic
        val pickRequestCode: Int
            get() = REQUEST_PICK_IMAGE

        @JvmStatic
        val captureRequestCode: Int
            get() = REQUEST_CAPTURE_IMAGE
    }

    private var capturedFile: File? = null

    private fun createImageFile(): File {
        val image = File.createTempFile("IMG_", "png", ChargerPay.getAppContext().cacheDir)
        capturedFile = image
        return image
    }

    open fun createCaptureIntent(): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Null is returned when no activity resolves the capture intent, and no temp file is
        // created in that case.
        val infos = packageManager.queryIntentActivities(takePictureIntent, 0)

        if (infos.size > 0) {
            // Ask camera apps to open the front camera
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)

            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(ChargerPay.getAppContext(), "co.giftloop.provider", createImageFile())
            )
            return takePictureIntent
        }

        return null
    }

    open fun createPickIntent(): Intent {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        return intent
    }

    /**
     * A picked image is resolved from its content URI and a capture returns the last file created.
     * A cancelled result, an unknown code or missing data gives null.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): File? {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val filePathResolver = FilePathResolver()
            return filePathResolver.resolveFile(data.data!!)
        } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
            return capturedFile
        }

        return null
    }
}
