/*
 * Referral share texts for an email (subject, message and body) and for other channels, each with
 * a built-in default.
 */
package co.talnenex.cake.common.model

/**
 * emailBody and otherText each hold one %s placeholder for a format argument, and emailBody breaks
 * its lines with HTML <br/> tags.
 */
class ReferralShareTextConfig(
    val emailSubject: String = "Check this out: free Amazon/Walmart/Netflix gift cards",
    val emailMessage: String = "Hi! I've been using Rewardly & thought you might like it. If you use below link I get rewarded too!",
    val emailBody: String = "Rewardly is an app to easily earn free rewards like \$25 gift cards from brands like Amazon, Walmart, Paypal, Spotify, Netflix, and more. <br/>You can even earn while charging your phone! <br/><br/>Find it here: %s",
    val otherText: String = "Check this out: earn free gift cards from Amazon/Walmart/Paypal/Netflix and more! %s"
) {
    override fun toString(): String =
        """ReferralShareTextConfig(emailSubject = $emailSubject 
emailMessage = $emailMessage 
emailBody = $emailBody 
otherText = $otherText)"""

    companion object ReferralShareTextConfigCompanion
}
