/*
 * MoPub MRec throttling settings: the error codes that stop requests, and a delay in seconds.
 */
package co.talnenex.cake.common.model

import com.mopub.mobileads.MoPubErrorCode

class MrecConfig(
    val mopubErrorsToStopRequest: String = "",
    val stopRequestsDelaySeconds: Long = 10
) {
    /**
     * This is a substring test, so a code matches if its name appears anywhere in the stored text.
     */
    fun containsErrorCode(errorCode: MoPubErrorCode): Boolean = mopubErrorsToStopRequest.contains(
        errorCode.toString()
    )

    override fun toString(): String {
        return """MrecConfig(mopubErrorsToStopRequest = $mopubErrorsToStopRequest 
stopRequestsDelaySeconds = $stopRequestsDelaySeconds)"""
    }
}
