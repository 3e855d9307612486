/*
 * Stateless shared button listener that dismisses whichever dialog it is attached to.
 */
package co.talnenex.cake.h0.tracking

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
