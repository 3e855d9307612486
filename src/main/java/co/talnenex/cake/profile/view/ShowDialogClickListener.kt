/*
 * Opens a new FeedbackDialog on the stored context each time the attached view is clicked.
 */
package co.talnenex.cake.profile.view

import android.content.Context
import android.view.View
import co.talnenex.cake.feedback.FeedbackDialog

internal class ShowDialogClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(view: View) {
        FeedbackDialog(context).show()
    }
}
