/*
 * Builds a title-less dialog for one Application offer. It shows the offer's image, title,
 * required action and payout, and hands the offer link to the OfferLinkListener when the open
 * button is pressed. Because the listener is also the cancel listener, closing the dialog reaches
 * the same object. Every view lookup happens in init, so the layout ids must exist in the
 * fyber_offer layout.
 */
package co.talnenex.cake.offer.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.offer.OfferLinkListener
import co.talnenex.cake.utils.FontType

class OfferDialog(context: Context, listener: OfferLinkListener, appOfDay: Application)
    : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fyber_offer)

        val bold = Typeface.createFromAsset(context.assets, FontType.MONSTERRAT_EXTRA_BOLD.getFileName())

        val bigImage = findViewById<ImageView>(R.id.img_offer)
        bigImage.loadUrl(appOfDay.thumbnail.hires)

        val appOfDayTitle = findViewById<TextView>(R.id.txt_offer_title)
        appOfDayTitle.text = appOfDay.title
        appOfDayTitle.typeface = bold

        val txtOfferAction = findViewById<TextView>(R.id.txt_offer_action)

        val spannable = SpannableString(appOfDay.requiredAction)
        // Text from the length of the instruction string to the end of requiredAction is bolded.
        // For example, with an instruction string of 10 characters and an action of 25, characters
        // 10 to 24 are bold. requiredAction must be at least as long as the instruction string, or
        // setSpan throws.
        spannable.setSpan(StyleSpan(Typeface.BOLD), context.resources.getString(R.string.instruction).length, appOfDay.requiredAction.length, 0)
        txtOfferAction.text = spannable

        findViewById<View>(R.id.btn_open_offer).setOnClickListener({
            // A null link makes the button do nothing and leaves the dialog open.
            appOfDay.link?.let {
                listener.openLink(it)
            }
        })

        findViewById<View>(R.id.img_close).setOnClickListener {
            cancel()
        }
        setOnCancelListener(listener)

        // This is the same view as the open button above, looked up again as a TextGradientButton
        // to set its payout label.
        val gradientButton = findViewById<TextGradientButton>(R.id.btn_open_offer)
        gradientButton.text = context.getString(R.string.earn_payout_coins, appOfDay.payout)

    }

}
