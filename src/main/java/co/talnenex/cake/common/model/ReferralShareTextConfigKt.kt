/*
 * Maps the network referral texts onto ReferralShareTextConfig, one field at a time.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.config.ApiReferralTextConfig

/**
 * A null section or a null field gets the same literal as the constructor default; the strings are
 * repeated here, so a change to one default must be made in both places.
 */
fun ApiReferralTextConfig?.fromApi() =
    ReferralShareTextConfig(
        emailSubject = this?.emailSubject ?: "Check this out: free Amazon/Walmart/Netflix gift cards",
        emailMessage = this?.emailMessage ?: "Hi! I've been using Rewardly & thought you might like it. If you use below link I get rewarded too!",
        emailBody = this?.emailBody ?: "Rewardly is an app to easily earn free rewards like \$25 gift cards from brands like Amazon, Walmart, Paypal, Spotify, Netflix, and more. <br/>You can even earn while charging your phone! <br/><br/>Find it here: %s",
        otherText = this?.otherText ?: "Check this out: earn free gift cards from Amazon/Walmart/Paypal/Netflix and more! %s"
    )
