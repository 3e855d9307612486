/*
 * Builds a title-less dialog that shows the given message and passes every cancel to the caller's
 * listener, so the caller learns when it is dismissed.
 */
package co.talnenex.cake.offer.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.view.Window
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.utils.FontType

class NoOfferDialog(context: Context, listener: DialogInterface.OnCancelListener, message: String) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.no_offer_available)

        // The typeface is read from the app's assets each time a dialog is built and applies only
        // to the message text.
        val fontAwesome = Typeface.createFromAsset(context.assets, FontType.FONTAWESOME.getFileName())

        val txtInfo = findViewById<TextView>(R.id.txt_info)
        txtInfo.text = message
        txtInfo.typeface = fontAwesome

        findViewById<View>(R.id.img_close).setOnClickListener({
            cancel()
        })
        // Both the close icon, which calls cancel(), and a cancel by the back key reach this
        // listener's onCancel.
        setOnCancelListener(listener)
    }


}
