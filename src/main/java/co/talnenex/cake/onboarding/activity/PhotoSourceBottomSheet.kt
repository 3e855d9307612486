/*
 * A bottom sheet that lets the user choose a photo source. Each option dismisses the sheet and
 * then reports the choice to listener as a boolean: true for camera, false for gallery. If no
 * listener is set, a tap only closes the sheet.
 */
package co.talnenex.cake.onboarding.activity

import android.app.Dialog
import android.view.View

import co.giftloop.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PhotoSourceBottomSheet : BottomSheetDialogFragment() {

    interface PhotoSourceListener {
        fun onSourceSelected(camera: Boolean)
    }

    var listener: PhotoSourceListener? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.fragment_bottom_sheet, null)
        dialog.setContentView(contentView)

        contentView.apply {
            // Because of the null-safe call, an unset listener is skipped silently.
            findViewById<View>(R.id.signup_bottomsheet_camera).setOnClickListener { dismiss(); listener?.onSourceSelected(true) }
            findViewById<View>(R.id.signup_bottomsheet_gallery).setOnClickListener { dismiss(); listener?.onSourceSelected(false) }
        }
    }
}
