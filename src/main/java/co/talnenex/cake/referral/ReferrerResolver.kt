/*
 * Reads the Firebase dynamic link carried by an intent and stores a referrer code taken from it in
 * preferences. The result is a Completable that finishes once the link lookup succeeds, whether or
 * not a link or code was found. A lookup failure is passed on as an error. The stream is composed
 * with SchedulerTransformer before it is returned.
 */
package co.talnenex.cake.referral

import android.content.Intent
import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.utils.PreferencesManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Completable
import javax.inject.Inject

class ReferrerResolver @Inject constructor(val preferencesManager: PreferencesManager) {

    fun resolveReferrer(intent: Intent): Completable {
        // The Firebase task callbacks are bridged into the Completable, so nothing happens until
        // someone subscribes.
        return Completable.create { emitter ->
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener {
                        // The success result can be null when the intent carries no dynamic link;
                        // in that case nothing is stored.
                        if (it != null) {
                            extractReferrer(it)?.let { code -> preferencesManager.referrerCode = code }
                        }
                        // The stream completes after every success, including when no code could
                        // be extracted.
                        emitter.onComplete()
                    }
                    .addOnFailureListener(emitter::onError)
        }.compose(SchedulerTransformer())
    }

    private fun extractReferrer(pendingDynamicLinkData: PendingDynamicLinkData): String? {
        val uri = pendingDynamicLinkData.link
        val path = uri?.path
        // A link with no path yields null, so nothing is stored. Otherwise the result is
        // everything after the first "referrer=" in the full link.
        return path?.let {
            // Falls back to the third path segment when the link has no referrer parameter
            uri.toString().substringAfter("referrer=", getPathThirdSegment(path))
        }
    }

    private fun getPathThirdSegment(path: String): String {
        // Empty pieces from leading, trailing or doubled slashes are dropped, so "/x/y/z/" gives
        // [x, y, z] and the result is "z".
        val listOfItems = path.split("/").filter { !it.isEmpty() }
        // A path with fewer than three segments, such as "/x/y", gives an empty string.
        return if (listOfItems.size >= 3) listOfItems[2] else ""
    }

}
