/*
 * Builds the out-of-videos alert whose message is formatted with the video limit and whose OK
 * button dismisses it.
 */
package co.talnenex.cake.h0.tracking

import android.content.Context
import androidx.appcompat.app.AlertDialog
import co.giftloop.R

/**
 * Returns the Builder rather than a dialog, so callers still have to call show().
 */
private fun buildDialog(context: Context, message: String) = AlertDialog.Builder(context).apply {
  setTitle(context.getString(R.string.all_out_of_videos))
  setMessage(message)
  setPositiveButton(context.getString(R.string.ok), DismissClickListener)
}

fun Context.rewardVideoInstantErrorPopup(maxVideos: Int) =
    buildDialog(this, getString(R.string.video_instant_error_message, maxVideos))
