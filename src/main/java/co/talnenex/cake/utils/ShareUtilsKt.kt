/*
 * Adds Activity extensions for sharing. One sends plain text through a share intent. The other
 * opens the Facebook share dialog for a link, tagged with a fixed hashtag.
 */
package co.talnenex.cake.utils

import android.app.Activity
import android.net.Uri
import androidx.core.app.ShareCompat
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

fun Activity.shareToOther(shareText: String) {
    val intent = ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(shareText).intent
    // The intent is started directly, with no chooser wrapper. If no app handles text/plain,
    // startActivity throws ActivityNotFoundException.
    startActivity(intent)
}

fun Activity.shareWithFacebook(referralLink: String) {
    val content = ShareLinkContent.Builder()
            .setShareHashtag(ShareHashtag.Builder().setHashtag("#Rewardly").build())
            .setContentUrl(Uri.parse(referralLink))
            .build()
    ShareDialog.show(this, content)
}
