package co.talnenex.cake.t

import android.content.Context
import co.giftloop.R
import co.talnenex.cake.usebutton.model.Merchant
import com.rallelio.sdk.impression.ImpressionView

/**
 * A row title for a merchant that came without one: its description, else the partners label.
 */
fun Merchant.fallbackTitle(context: Context): String =
        description?.takeUnless { it.isBlank() } ?: context.getString(R.string.label_partners)

/**
 * Hands the merchant's offer to the commerce SDK's impression view, which reports it once shown.
 */
fun Merchant.trackImpression(impressionView: ImpressionView) {
    impressionView.configureWith(offer?.id?.takeUnless { it.isBlank() } ?: id, offer?.link)
}
